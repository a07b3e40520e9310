/*
 * Builds the home screen from sections that HomePresenter loads, each section being a HomeBean
 * whose type picks both a layout and a binding. Home data arrives as response id 1000, which shows
 * or hides the search bar, creates or refreshes the adapter and then requests coupons; id 1001
 * opens a NewerCouponDialog when coupons came back. Discount sections reload their goods through a
 * HomeDiscountPresenter when their item reports an end, and a section left without entries is
 * removed. Failures show a tap-to-retry view when nothing has loaded yet.
 */
package com.zalsatec.classes.module.home.fragement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.AbsListViewAdapter;
import com.zalsatec.classes.genneral.base.BaseRefreshFragment;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.viewHoler.ViewHolder;
import com.zalsatec.classes.module.home.bean.BlankBean;
import com.zalsatec.classes.module.home.bean.DiscountBean;
import com.zalsatec.classes.module.home.bean.HomeBean;
import com.zalsatec.classes.module.home.bean.NoticeBean;
import com.zalsatec.classes.module.home.bean.SearchBean;
import com.zalsatec.classes.module.home.bean.TextNavigationBean;
import com.zalsatec.classes.module.home.bean.TitleBean;
import com.zalsatec.classes.module.home.dialog.NewerCouponDialog;
import com.zalsatec.classes.module.home.presenter.HomeDiscountPresenter;
import com.zalsatec.classes.module.home.presenter.HomePresenter;
import com.zalsatec.classes.module.home.widget.BannerView;
import com.zalsatec.classes.module.home.widget.HomeCouponItem;
import com.zalsatec.classes.module.home.widget.HomeDiscountItem;
import com.zalsatec.classes.module.home.widget.HomeGoodsGridItem;
import com.zalsatec.classes.module.home.widget.HomeGoodsListItem;
import com.zalsatec.classes.module.home.widget.HomeRefreshHeader;
import com.zalsatec.classes.module.home.widget.HomeSearchView;
import com.zalsatec.classes.module.home.widget.HomeThreeImageItem;
import com.zalsatec.classes.module.home.widget.HomeTitleItem;
import com.zalsatec.classes.module.home.widget.IconNavigationView;
import com.zalsatec.classes.module.home.widget.NoticeView;
import com.zalsatec.classes.module.home.widget.SingleImageView;
import com.zalsatec.classes.module.home.widget.TextNavigationView;
import com.zalsatec.classes.module.home.widget.ThreeGridImageItem;
import com.zalsatec.classes.module.promote.bean.GoodsBean;

/**
 * 首页
 */

@Layout(R.layout.fragment_main)
public class MainFragment extends BaseRefreshFragment implements HttpCallback {

    // ListView
    @Id(R.id.listView)
    private ListView mListView;

    // ListViewAdapter
    private Adapter mAdapter;

    // 请求管理类
    private HomePresenter mPresenter;

    // 搜索框
    @Id(R.id.home_search)
    private HomeSearchView mSearchView;

    // 点击加载失败
    @Click
    @Id(R.id.load_fail)
    private View mLoadFailView;

    /**
     * Holds the latest discount loader; each loadDiscount call replaces it.
     */
    private HomeDiscountPresenter mDiscountPresenter;

    @Override
    public void initPresenterComple() {

        // The first load passes true, as does the retry from the failure view, while
        // pull-to-refresh passes false.
        mPresenter = new HomePresenter(this, getContext());
        mPresenter.loadHomeData(true);
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        switch (bean.getId()) {

            case 1000: // 商品数据加载成功

                // The search bar's visibility is set on every load, so it always matches whether
                // the latest data has a search bean.
                if (mPresenter.getSearchBean() != null) {
                    mSearchView.setVisibility(View.VISIBLE);
                    mSearchView.setBean(mPresenter.getSearchBean());
                } else {
                    mSearchView.setVisibility(View.GONE);
                }

                // Pull-to-refresh and its custom header are set up only with the first adapter, so
                // refreshing becomes possible after the first successful load; later results
                // refresh the adapter and end the refresh.
                if (mAdapter == null) {
                    mAdapter = new Adapter();
                    mListView.setAdapter(mAdapter);

                    mRefreshView.setMoveFootWhenDisablePullLoadMore(false);
                    // 刷新view
                    mRefreshView.setCustomHeaderView(new HomeRefreshHeader(getContext()));
                    // 下拉刷新
                    mRefreshView.setPullRefreshEnable(true);

                } else {
                    mAdapter.notifyDataSetChanged();
                    mRefreshView.stopRefresh();
                }

                // Runs after every successful home load, including refreshes, so each refresh
                // requests coupons again.
                mPresenter.loadCoupon();

                break;

            case 1001: // 优惠券加载完毕

                // Each coupon response with at least one entry creates and shows a new dialog; an
                // empty list shows nothing.
                if (mPresenter.getCouponBeans().size() > 0) {
                    NewerCouponDialog dlg = new NewerCouponDialog(getContext(), mPresenter.getCouponBeans());
                    dlg.show();
                }

                break;
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRefresh() {
        mPresenter.loadHomeData(false);
    }

    @Override
    public void onFail(int id, ErrorBean error) {
        // With no sections loaded the retry view is shown; otherwise the loaded content stays and
        // only the refresh indicator is stopped.
        if (mPresenter.getBeans().size() == 0)
            mLoadFailView.setVisibility(View.VISIBLE);
        else
            mRefreshView.stopRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_fail:

                // The retry view is hidden before reloading, so a second failure shows it again
                // through onFail.
                mLoadFailView.setVisibility(View.GONE);
                mPresenter.loadHomeData(true);

                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private class Adapter extends AbsListViewAdapter {

        @Override
        public Context getContext() {
            return MainFragment.this.getContext();
        }

        @Override
        public android.view.View getViewForIndexPath(int s, int r, android.view.View convertView, android.view.ViewGroup parent) {

            // r picks the HomeBean section and s the entry within its beans list; every case below
            // uses them that way.
            final HomeBean bean = mPresenter.getBeans().get(r);

            if (convertView == null) {

                // A recycled view is handed back only for a row of the same type, because
                // getItemViewTypeForIndexPath returns bean.type, so the casts below match the
                // layout inflated here.
                convertView = LayoutInflater.from(getContext()).inflate(getRes(bean), parent, false);

                // The end callback is attached once at inflation and reads the item's current
                // beans when it fires, so it follows whatever section the recycled item now shows;
                // it reloads only when endTime is above 0.
                if (bean.type == 12) {

                    final HomeDiscountItem discountItem = (HomeDiscountItem) convertView;
                    discountItem.setCallback(new HomeDiscountItem.Callback() {
                        @Override
                        public void onEnd() {

                            if (discountItem.getBean().endTime > 0) {
                                loadDiscount(discountItem.getHomeBean());
                            }
                        }
                    });
                }
            }

            // Most cases cast the inflated root view to its widget class, so each layout's root
            // must be that class; type 2 instead looks up a child by id.
            switch (bean.type) {

                case 0: // 搜索框

                    ((HomeSearchView) convertView).setBean((SearchBean) bean.beans.get(s));
                    break;

                case 1: // 广告条

                    // bean.height is applied to the row as a raw pixel height, while the blank
                    // rows below convert their height from dip.
                    BannerView bannerView = (BannerView) convertView;
                    ((AbsListView.LayoutParams) convertView.getLayoutParams()).height = bean.height;
                    bannerView.setAdBeans(bean.beans);
                    break;

                case 2: // 图标导航

                    ((IconNavigationView) ViewHolder.get(convertView, R.id.icon_navigation)).setBeans(bean.beans);
                    break;

                case 3: // 公告

                    ((NoticeView) convertView).setBean((NoticeBean) bean.beans.get(s));
                    break;

                case 4: // 标题

                    ((HomeTitleItem) convertView).setBean((TitleBean) bean.beans.get(s));
                    break;

                // Types 5 and 7 bind the same way: the row height is converted from the bean's dip
                // value and the divider takes the bean's color.
                case 5:
                case 7: // 间隔带、空白

                    BlankBean blankBean = (BlankBean) bean.beans.get(s);
                    ((AbsListView.LayoutParams) convertView.getLayoutParams()).height = SizeUtil.pxFormDip(blankBean.height, getContext());
                    ViewHolder.get(convertView, R.id.divider).setBackgroundColor(blankBean.color);
                    break;

                case 6: // 文字导航

                    ((TextNavigationView) convertView).setBean((TextNavigationBean) bean.beans.get(s));
                    break;

                // Types 8 to 11 receive the whole HomeBean rather than a single entry from its
                // list.
                case 8: // 优惠券

                    ((HomeCouponItem) convertView).setBean(bean);
                    break;

                case 9:// 三张图

                    ((HomeThreeImageItem) convertView).setBean(bean);
                    break;

                case 10:

                    ((ThreeGridImageItem) convertView).setBean(bean);
                    break;

                case 11:// 单张单个图片

                    ((SingleImageView) convertView).setBean(bean);
                    break;

                case 12: // 商品折扣

                    // The HomeBean is stored on the item too, so the end callback can pass it to
                    // loadDiscount.
                    HomeDiscountItem discountItem = (HomeDiscountItem) convertView;
                    discountItem.setHomeBean(bean);
                    discountItem.setBean((DiscountBean) bean.beans.get(s));
                    break;

                case 13: // 商品列表

                    ((HomeGoodsListItem) convertView).setBean((GoodsBean)bean.beans.get(s));
                    break;

                // Grid rows receive the full list and the row index s, and the item chooses which
                // entries to show.
                case 14: // 商品网格

                    ((HomeGoodsGridItem)convertView).setBeans(bean.beans, s);
                    break;
            }

            return convertView;
        }

        /**
         * Maps a section type to its layout resource; a type with no case keeps the starting value
         * 0.
         */
        private int getRes(HomeBean bean) {

            int res = 0;
            switch (bean.type) {

                case 0: // 搜索框
                    res = R.layout.home_search;
                    break;

                case 1: // 广告条
                    res = R.layout.banner_view;
                    break;

                case 2: // 图标导航
                    res = R.layout.home_icon_navigation;
                    break;

                case 3: // 公告
                    res = R.layout.notice_view;
                    break;

                case 4: // 标题
                    res = R.layout.home_title_item;
                    break;

                case 7: // 间隔带
                    res = R.layout.home_divider;
                    break;

                case 8: // 优惠券
                    res = R.layout.home_coupon_item;
                    break;

                case 9:// 三张图
                    res = R.layout.home_three_image_item;
                    break;

                case 10:
                    res = R.layout.three_grid_image_item;
                    break;

                case 11:
                    res = R.layout.single_image_ad;
                    break;

                case 12: // 商品折扣
                    res = R.layout.home_discount_item;
                    break;

                case 6: // 文字导航
                    res = R.layout.home_text_navigtion;
                    break;

                case 13: // 商品列表
                    res = R.layout.home_goods_list_item;
                    break;

                case 14: // 商品网格
                    res = R.layout.home_goods_grid_item;
                    break;

            }

            return res;
        }

        /**
         * ListView needs view types from 0 up to one less than the type count, so with
         * numberOfItemViewTypes returning 15, bean.type has to lie in 0 to 14.
         */
        @Override
        public int getItemViewTypeForIndexPath(int s, int r, int p) {
            HomeBean bean = mPresenter.getBeans().get(r);
            return bean.type;
        }

        /**
         * Each HomeBean forms one section, and its numberOfItems decides how many rows it
         * occupies.
         */
        @Override
        public int numberOfItemInSection(int s) {
            HomeBean bean = mPresenter.getBeans().get(s);
            return bean.numberOfItems();
        }

        @Override
        public int numberOfSection() {
            return mPresenter.getBeans().size();
        }

        @Override
        public int numberOfItemViewTypes() {
            return 15;
        }

        /**
         * No empty view is drawn; when nothing has loaded, onFail shows the retry view instead.
         */
        @Override
        protected boolean shouldDisplayEmptyView() {
            return false;
        }
    }

    /**
     * Loads fresh goods for one discount section. On success, a section whose beans list is now
     * empty is removed and the adapter is refreshed either way; on failure the section is left as
     * it was.
     */
    private void loadDiscount(final HomeBean bean) {

        mDiscountPresenter = new HomeDiscountPresenter(new HttpCallback() {
            @Override
            public void onSuccess(ResponseBean responseBean) {

                if (bean.beans.size() == 0) {
                    mPresenter.getBeans().remove(bean);
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int id, ErrorBean error) {

            }
        }, getContext(), bean);
        mDiscountPresenter.loadGoods();
    }

}
