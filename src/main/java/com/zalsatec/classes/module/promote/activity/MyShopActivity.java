/*
 * Shows one user's shop, chosen by the "uid" int extra of the launching intent: a single header
 * with avatar, background, shop name and an empty notice, then the goods laid out two per row.
 * MyShopPresenter owns and fetches the data and reports back through onSuccess or onFail. The
 * first success creates and attaches the adapter, and later successes only refresh it. Load-more
 * gestures from the refresh base class ask the presenter for the next goods page. Every result
 * stops the load-more spinner, and the presenter's hasMore flag decides whether more pages can be
 * requested.
 */
package com.zalsatec.classes.module.promote.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.AbsListViewAdapter;
import com.zalsatec.classes.genneral.base.BaseRefreshActivity;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.viewHoler.ViewHolder;
import com.zalsatec.classes.module.promote.bean.GoodsBean;
import com.zalsatec.classes.module.promote.presenter.MyShopPresenter;
import com.zalsatec.classes.module.promote.widget.MyShopGoodsListItem;
import com.zalsatec.classes.module.promote.widget.MyShopHeader;

@Head(R.layout.activity_head)
@Layout(R.layout.my_shop_activity)
public class MyShopActivity extends BaseRefreshActivity implements HttpCallback {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.listView)
    private ListView mListView;

    private ShopAdapter mAdapter;
    private MyShopPresenter mPresenter;
    private int mUid;

    @Override
    public void initPresenterComple() {
        // Reads the uid from the intent extras and keeps it; the presenter receives it so that its
        // requests are scoped to that user.
        mUid = getIntent().getExtras().getInt("uid");
        mPresenter = new MyShopPresenter(this, this, mUid);
        mPresenter.loadData();
    }

    @Override
    public void initView() {
        tvw_title.setText("我的店铺");
    }

    @Override
    public void onLoadMore(boolean reset) {
        mPresenter.loadGoods();
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // The adapter is built lazily on the first response, so the list is attached only once
        // data exists; later pages reuse the same adapter.
        if (mAdapter == null) {
            mAdapter = new ShopAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // After each page, the presenter's hasMore value tells the refresh base class whether to
        // allow further onLoadMore calls.
        setHasMore(mPresenter.hasMore);
        mRefreshView.stopLoadMore(true);
    }

    @Override
    public void onFail(int errorCode, ErrorBean error) {
        // A failure only stops the spinner; rows already shown stay as they were.
        mRefreshView.stopLoadMore(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title-bar menu image acts as a back button; any other clicked id goes to the
            // base handler.
            case R.id.id_title_menu:
                finish();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Reads the presenter's goods list on every call instead of keeping its own copy, so
     * notifyDataSetChanged is enough once the presenter's list has grown.
     */
    private class ShopAdapter extends AbsListViewAdapter {

        @Override
        public Context getContext() {
            return MyShopActivity.this;
        }

        @Override
        public View getViewForIndexPath(int index, int sectionIndex, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_shop_list_item, parent, false);
            }
            // Each row shows two goods side by side
            GoodsBean bean = mPresenter.getBeans().get(2 * index);
            // Row index maps to goods positions 2*index and 2*index+1; for example, row 3 shows
            // goods 6 and 7.
            MyShopGoodsListItem leftItem = ViewHolder.get(convertView, R.id.left);
            leftItem.setBean(bean);
            MyShopGoodsListItem rightItem = ViewHolder.get(convertView, R.id.right);
            // With an odd count the last row has only a left item. INVISIBLE keeps the right
            // cell's space in the row, and the VISIBLE branch restores it on recycled rows.
            if (2 * index + 1 < mPresenter.getBeans().size()) {
                rightItem.setVisibility(View.VISIBLE);
                rightItem.setBean(mPresenter.getBeans().get(2 * index + 1));
            } else {
                rightItem.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public View getSectionHeaderForSection(int section, View convertView, ViewGroup parent) {
            MyShopHeader header = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_shop_header, parent, false);
            }
            // The cast requires the root view of my_shop_header to be a MyShopHeader.
            header = (MyShopHeader) convertView;
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(mPresenter.getAvatarURL()),
                    header.getAvatarImageView(), R.drawable.user, R.drawable.user);

            // An empty background URL shows the bundled default image and makes no image request.
            if (StringUtil.isEmpty(mPresenter.getBgImageURL())) {
                header.getBgImageView().setImageResource(R.drawable.shop_default_bg);
            } else {
                PicassoHelper.load(getContext(), PicassoHelper.imgPath(mPresenter.getBgImageURL()), header.getBgImageView());
            }
            header.getNameTextView().setText(mPresenter.getShopName() + "的店铺");
            // The empty notice lives in the header, which always exists, so it still shows when
            // there are zero rows.
            header.getEmptyTextView().setVisibility(0 == mPresenter.getBeans().size() ? View.VISIBLE : View.GONE);
            return convertView;
        }

        @Override
        public int numberOfItemInSection(int sectionIndex) {
            int size = mPresenter.getBeans().size();
            // Row count is the ceiling of size/2: 5 goods gives 2+1 = 3 rows, and 4 goods gives 2
            // rows.
            size = 0 == size ? 0 : size / 2 + size % 2;
            return size;
        }

        @Override
        public boolean shouldExistSectionHeaderForSection(int index) {
            // Every section gets a header, so the shop details appear even before any goods load.
            return true;
        }
    }

}
