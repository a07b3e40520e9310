/*
 * Shows the brand area: a list of brands, each with a description, a logo and a banner image. The
 * brand list is held by BrandListPresenter, and this activity is its HttpCallback. The first
 * successful response creates the adapter, and later responses only notify it. Success and failure
 * both stop the load-more indicator, and the presenter's hasMore flag decides whether further
 * loading is allowed. Tapping a brand opens GoodsListActivity filtered by that brand's id, and the
 * header's back icon finishes the screen.
 */
package com.zalsatec.module.home.activitys;

import android.content.Context;
import android.content.Intent;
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
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.viewHoler.ViewHolder;
import com.zalsatec.module.goods.activity.GoodsListActivity;
import com.zalsatec.module.home.bean.BrandBean;
import com.zalsatec.module.home.presenter.BrandListPresenter;

/**
 * 品牌专区二级界面
 */
@Layout(R.layout.brand_list_activity)
@Head(R.layout.layout_head)
public class BrandListActivity extends BaseRefreshActivity implements HttpCallback {

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.listView)
    private ListView mListView;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    private Adapter mAdapter;
    private BrandListPresenter mPresenter;

    @Override
    public void initView() {
        tvw_title.setText("品牌专区");
    }

    @Override
    public void initPresenterComple() {
        // The presenter is created here and loads the first page at once. onLoadMore reuses the
        // same instance.
        mPresenter = new BrandListPresenter(this, this);
        mPresenter.loadData();
    }

    @Override
    public void onLoadMore(boolean isRefresh) {
        // isRefresh is not passed on; the same loadData call serves both cases.
        mPresenter.loadData();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // The adapter is created on the first response and reads the presenter's list directly, so
        // later responses only need notifyDataSetChanged.
        if (mAdapter == null){
            mAdapter = new Adapter();
            mListView.setAdapter(mAdapter);
        }else{
            mAdapter.notifyDataSetChanged();
        }
        // hasMore is read after the response is handled, so it reflects the page just received.
        setHasMore(mPresenter.hasMore);
        mRefreshView.stopLoadMore(true);
    }

    @Override
    public void onFail(int type, ErrorBean errorBean) {
        // A failure only stops the indicator, and rows already shown stay in the list.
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

    /**
     * Single-section adapter with no list of its own. Every call reads mPresenter.getBeans(), so
     * rows always match the presenter's current data.
     */
    private class Adapter extends AbsListViewAdapter {

        @Override
        public Context getContext() {
            return BrandListActivity.this;
        }

        @Override
        public int numberOfItemInSection(int section) {
            return mPresenter.getBeans().size();
        }

        @Override
        public View getViewForIndexPath(int row, int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.brand_list_item, parent, false);
            }

            BrandBean bean = mPresenter.getBeans().get(row);
            TextView eTextView = ViewHolder.get(convertView, R.id.title);
            eTextView.setText(bean.describe);

            ImageView eImageView = ViewHolder.get(convertView, R.id.logo);
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(bean.logoURL), eImageView);

            eImageView = ViewHolder.get(convertView, R.id.image);
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(bean.brandImageURL), eImageView);

            // Only the last row gets 16dp of bottom padding. The other rows are set back to 0
            // because converted views may come from the last row. With 10 brands, only row 9 is
            // padded.
            convertView.setPadding(0, 0, 0, row == mPresenter.getBeans().size() - 1 ? SizeUtil.pxFormDip(16, getContext()) : 0);

            return convertView;
        }

        @Override
        public void onItemClick(int row, int section, View view) {
            BrandBean bean = mPresenter.getBeans().get(row);
            // The brand id travels as the "brand_id" extra.
            Intent intent = new Intent(getContext(), GoodsListActivity.class);
            intent.putExtra("brand_id", bean.brandId);
            getContext().startActivity(intent);
        }

        @Override
        protected void onEmptyViewDisplay(View emptyInfo) {
            // Text shown when the presenter's list is empty.
            getEmptyTextView().setText("暂无推荐品牌噢");
        }
    }
}
