/*
 * Shows a user's shop: a header with avatar, background and name, followed by the goods in rows of
 * two. The "uid" extra selects the shop for MyShopPresenter. Each success creates the adapter once
 * and afterwards only notifies it, copies hasMore and stops the load-more indicator; a failure
 * only stops the indicator. Load-more asks the presenter for more goods, and ShopAdapter reads
 * everything straight from the presenter, so the list follows the presenter's current beans.
 */
package com.zalsatec.module.promote.activity;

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
import com.zalsatec.module.promote.bean.GoodsBean;
import com.zalsatec.module.promote.presenter.MyShopPresenter;
import com.zalsatec.module.promote.widget.MyShopGoodsListItem;
import com.zalsatec.module.promote.widget.MyShopHeader;

@Head(R.layout.layout_head)
@Layout(R.layout.my_shop_activity)
public class MyShopActivity extends BaseRefreshActivity implements HttpCallback {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.listView)
    private ListView mListView;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    private MyShopPresenter mPresenter;
    private ShopAdapter mAdapter;

    private int mUid;

    @Override
    public void initPresenterComple() {
        // The intent must carry extras; Bundle.getInt returns 0 when "uid" is missing.
        mUid = getIntent().getExtras().getInt("uid");
        mPresenter = new MyShopPresenter(this, this, mUid);
        mPresenter.loadData();
    }

    @Override
    public void initView() {
        tvw_title.setText("我的店铺");
    }

    @Override
    public void onLoadMore(boolean isRefresh) {
        mPresenter.loadGoods();
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // The adapter is created on the first response. Later responses only notify it, because it
        // reads the presenter's list directly.
        if (mAdapter == null) {
            mAdapter = new ShopAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        setHasMore(mPresenter.hasMore);
        // This runs after every response, from loadData as well as from loadGoods, so the
        // indicator is reset either way.
        mRefreshView.stopLoadMore(true);
    }

    @Override
    public void onFail(int code, ErrorBean bean) {
        mRefreshView.stopLoadMore(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private class ShopAdapter extends AbsListViewAdapter {

        @Override
        public Context getContext() {
            return MyShopActivity.this;
        }

        // Two goods per row
        @Override
        public int numberOfItemInSection(int section) {
            // The row count is size/2 rounded up: 0 goods give 0 rows, 1 or 2 goods give 1 row,
            // and 5 goods give 3 rows.
            return mPresenter.getBeans().size() == 0 ? 0 : (mPresenter.getBeans().size() - 1) / 2 + 1;
        }

        @Override
        public boolean shouldExistSectionHeaderForSection(int section) {
            // The shop header is always present, even with no goods, where it shows the empty
            // text.
            return true;
        }

        @Override
        public View getSectionHeaderForSection(int section, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.my_shop_header, parent, false);
            }
            MyShopHeader header = (MyShopHeader) view;
            // The user drawable serves as both the placeholder and the error image for the avatar.
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(mPresenter.getAvatarURL()), header.getAvatarImageView(), R.drawable.user, R.drawable.user);
            // An empty background URL uses the bundled default image instead of a network load.
            if (StringUtil.isEmpty(mPresenter.getBgImageURL())) {
                header.getBgImageView().setImageResource(R.drawable.shop_default_bg);
            } else {
                PicassoHelper.load(getContext(), PicassoHelper.imgPath(mPresenter.getBgImageURL()), header.getBgImageView());
            }
            header.getNameTextView().setText(mPresenter.getShopName() + "的店铺");
            // The empty state for a shop with no goods is shown by this label inside the header,
            // not by a separate view.
            header.getEmptyTextView().setVisibility(mPresenter.getBeans().size() == 0 ? View.VISIBLE : View.GONE);
            return view;
        }

        @Override
        public View getViewForIndexPath(int section, int rows, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.my_shop_list_item, parent, false);
            }
            // Each row shows goods at base and base+1, where base is twice the section index. For
            // example, with 5 goods and section 2, base is 4, the left cell shows index 4 and the
            // right cell is hidden.
            int base = section * 2;
            GoodsBean bean = mPresenter.getBeans().get(base);
            ((MyShopGoodsListItem) ViewHolder.get(view, R.id.left)).setBean(bean);
            MyShopGoodsListItem right = (MyShopGoodsListItem) ViewHolder.get(view, R.id.right);
            if (base + 1 < mPresenter.getBeans().size()) {
                right.setVisibility(View.VISIBLE);
                right.setBean(mPresenter.getBeans().get(base + 1));
            } else {
                // INVISIBLE keeps the right cell's space, so a recycled row that earlier showed a
                // right item is blanked without changing the row's layout.
                right.setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }
}
