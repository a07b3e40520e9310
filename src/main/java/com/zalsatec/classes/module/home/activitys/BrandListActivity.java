/*
 * Lists brands from a presenter in a pull-to-load-more list, each row showing a description, a
 * logo and a banner image. The presenter owns the brand list and paging state; this activity
 * starts the first load, triggers more loads, and refreshes the list through the HttpCallback
 * methods. Tapping a row opens GoodsListActivity filtered by that brand.
 */
package com.zalsatec.classes.module.home.activitys;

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
import com.zalsatec.classes.module.classes.activitys.GoodsListActivity;
import com.zalsatec.classes.module.home.bean.BrandBean;
import com.zalsatec.classes.module.home.presenter.BrandListPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.brand_list_activity)
public class BrandListActivity extends BaseRefreshActivity implements HttpCallback  {

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.listView)
    private ListView mListView;

    private Adapter mAdapter;
    private BrandListPresenter mPresenter;

    /**
     * The title-bar menu icon closes the screen; any other registered click goes to the base
     * class.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_title_menu) {
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void initPresenterComple() {
        // The activity serves as both context and callback, so every loadData result comes back
        // through onSuccess or onFail below.
        mPresenter = new BrandListPresenter(this, this);
        mPresenter.loadData();
    }

    @Override
    public void initView() {
        tvw_title.setText("品牌专区");
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Load-more calls the same loadData; the presenter decides what to fetch next and reports
        // through hasMore whether more remain.
        mPresenter.loadData();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // The adapter reads the presenter's list directly, so it is created once on the first
        // success and later successes only need a data-changed notification.
        if (mAdapter == null) {
            mAdapter = new Adapter();
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // Load-more stays enabled only while the presenter reports more pages, and the footer
        // spinner is stopped either way.
        setHasMore(mPresenter.hasMore);
        mRefreshView.stopLoadMore(true);
    }

    @Override
    public void onFail(int id, ErrorBean errorBean) {
        // A failed load only stops the spinner; rows already shown are kept.
        mRefreshView.stopLoadMore(true);
    }

    private class Adapter extends AbsListViewAdapter {

        @Override
        public View getViewForIndexPath(int position, int subIndex, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.brand_list_item, parent, false);
            }

            BrandBean brandBean = mPresenter.getBeans().get(position);
            TextView textView = ViewHolder.get(convertView, R.id.title);
            textView.setText(brandBean.describe);

            ImageView imageView = ViewHolder.get(convertView, R.id.logo);
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(brandBean.logoURL), imageView);

            imageView = ViewHolder.get(convertView, R.id.image);
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(brandBean.brandImageURL), imageView);

            // Only the last row gets a 16dp bottom padding. For example, with 5 brands, position 4
            // is padded and positions 0 to 3 get 0, which also clears padding left on a recycled
            // view.
            int pad = mPresenter.getBeans().size() - 1;
            pad = position == pad ? SizeUtil.pxFormDip(16, getContext()): 0;
            convertView.setPadding(0, 0, 0, pad);
            return convertView;
        }

        @Override
        public int numberOfItemInSection(int section) {
            return mPresenter.getBeans().size();
        }

        @Override
        public void onItemClick(int section, int subIndex, View convertView) {
            // The section argument indexes the presenter's list, matching the position used in
            // getViewForIndexPath.
            BrandBean brandBean = mPresenter.getBeans().get(section);
            Intent intent = new Intent(getContext(), GoodsListActivity.class);
            // GoodsListActivity receives the brand id under the "brand_id" extra.
            intent.putExtra("brand_id", brandBean.brandId);
            getContext().startActivity(intent);
        }

        @Override
        public Context getContext() {
            return BrandListActivity.this;
        }

        @Override
        protected void onEmptyViewDisplay(View view) {
            getEmptyTextView().setText("暂无推荐品牌噢");
        }
    }
}
