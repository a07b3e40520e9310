/*
 * Shows a paged goods list with category and price filters. Pull-to-refresh resets the page index
 * to 1 and load-more increments it, and both call getGoodsList with the filter values saved from
 * the last call or a popup confirm. Replies arrive in onCall: page 1 replaces data_list, later
 * pages append, and the whole list is then redrawn into ll_content and set on tab_list through a
 * new adapter. initXrfreshView must run before any request ends, since onAfter and the popup
 * listeners use xRefreshView. A separate request loads the category tree and hands it to the view.
 */
package com.zalsatec.classes.module.classes.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.view.MyGridView;
import com.zalsatec.classes.module.classes.activitys.GoodsDetailActivity;
import com.zalsatec.classes.module.classes.activitys.views.BrandFilterPopwin;
import com.zalsatec.classes.module.classes.activitys.views.CategoryFilterPopwin;
import com.zalsatec.classes.module.classes.activitys.views.IGoodsListView;
import com.zalsatec.classes.module.classes.adapter.GoodsListAdapter;
import com.zalsatec.classes.module.classes.bean.CategoryBean;
import com.zalsatec.classes.module.classes.bean.GoodsListBean;
import com.zalsatec.classes.module.classes.presenter.ipresenter.IGoodsListPresenter;

import java.util.ArrayList;

import me.iwf.photopicker.utils.ImageUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListPresenter extends BasePresenterCompl implements IGoodsListPresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String getGoodsList_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String goodsCategoryTree_URL = "/api.php";

    private IGoodsListView iGoodsListView;
    private Context context;
    private MyGridView tab_list;
    private LinearLayout ll_content;

    /**
     * Page index of the last request. At 1 the next list reply replaces data_list, and above 1 it
     * appends. It is stepped back when a page load fails.
     */
    private int index = 1;
    private int couponTypeID = 0;

    /**
     * Filter state saved from the last getGoodsList call or popup confirm, so refresh and
     * load-more repeat the same query.
     */
    private String category_id;
    private String brand_id;
    private String keyword;
    private String order;
    private String sort;
    private String min_price;
    private String max_price;

    /**
     * Starts empty; a first-page reply replaces it and later pages add to it.
     */
    private ArrayList<GoodsListBean> data_list = new ArrayList<>();

    private XRefreshView xRefreshView;

    public GoodsListPresenter(IGoodsListView iGoodsListView, Context context, MyGridView tab_list, LinearLayout ll_content) {
        this.iGoodsListView = iGoodsListView;
        this.context = context;
        this.tab_list = tab_list;
        this.ll_content = ll_content;
    }

    private CategoryFilterPopwin popupWindow;

    @Override
    public void showFilter(View parentView, ArrayList<CategoryBean> categoryBeanArrayList) {

        //如果正在显示，则隐藏
        if(null != popupWindow && popupWindow.isShowing()){
            popupWindow.dismiss();
            popupWindow = null;
        }

        //实例化弹出框
        popupWindow = new CategoryFilterPopwin(context, category_id, categoryBeanArrayList);
        popupWindow.setConfirmListener(confirmListener);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    private BrandFilterPopwin brandFilterPopwin;

    @Override
    public void showBrandFilter(View view) {
        //如果正在显示，则隐藏
        if(null != brandFilterPopwin && brandFilterPopwin.isShowing()){
            brandFilterPopwin.dismiss();
            brandFilterPopwin = null;
        }
        //实例化弹出框
        brandFilterPopwin = new BrandFilterPopwin(context);
        brandFilterPopwin.setConfirmListener(brandListener);
        brandFilterPopwin.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private CategoryFilterPopwin.ConfirmListener confirmListener = new CategoryFilterPopwin.ConfirmListener() {
        @Override
        public void confirm(String category_id) {
            // The field is set before startRefresh because onRefresh reads the fields, so the new
            // category is sent with page 1.
            GoodsListPresenter.this.category_id = category_id;
            iGoodsListView.initCategoryId(category_id);
            xRefreshView.startRefresh();
        }
    };

    private BrandFilterPopwin.ConfirmListener brandListener = new BrandFilterPopwin.ConfirmListener() {
        @Override
        public void confirm(String min_price, String max_price) {
            // Same order as the category listener: store the bounds first, then refresh from page
            // 1 with them.
            GoodsListPresenter.this.min_price = min_price;
            GoodsListPresenter.this.max_price = max_price;
            iGoodsListView.initPrice(min_price, max_price);
            xRefreshView.startRefresh();
        }
    };

    @Override
    public void getGoodsList(int page_index, String category_id, String brand_id, String attr, String filter_attr, String order, String sort, String min_price, String max_price, String keyword, int couponTypeID) {
        this.category_id = category_id;
        this.brand_id = brand_id;
        this.keyword = keyword;
        this.order = order;
        this.sort = sort;
        this.min_price = min_price;
        this.max_price = max_price;
        this.couponTypeID = couponTypeID;
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Goods.goodsListByConditions");//获取商品列表
        parameter.addBodyParameter("page_index", String.valueOf(page_index));
        parameter.addBodyParameter("page_size", "20");
        parameter.addBodyParameter("category_id", category_id);
        parameter.addBodyParameter("brand_id", brand_id);
        parameter.addBodyParameter("attr", attr);
        parameter.addBodyParameter("spec", filter_attr);
        parameter.addBodyParameter("order", order);
        parameter.addBodyParameter("sort", sort);
        parameter.addBodyParameter("min_price", min_price);
        parameter.addBodyParameter("max_price", max_price);
        parameter.addBodyParameter("keyword", keyword);
        // couponTypeID is sent as a decimal string and is 0 unless a caller passed another value.
        parameter.addBodyParameter("coupon_type_id", String.valueOf(couponTypeID));
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void goodsCategoryTree() {
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Goods.goodsCategoryTree");//获取商品分类树
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onFalue(int what, ErrorBean error) {
        super.onFalue(what, error);
        // A failed load-more is asked for again on the next pull.
        if (what == 1000 && index > 1) {
            // For example, load-more raises index from 2 to 3; if that fails it returns to 2,
            // while a failed refresh stays at 1.
            index--;
        }
        if(error != null){
            iGoodsListView.showMession(error.getMessage());
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        try {
            if (bean.getId() == 1000) {
                // The list sits at goods_list.data; if goods_list is missing, jsonObject is null
                // and the reply is ignored.
                JSONObject jsonObject = new JSONObject(bean.getBean().toString()).optJSONObject("goods_list");
                // A missing data key gives an empty string from optString, and the empty check
                // below skips parsing.
                String dataList = jsonObject == null ? "" : jsonObject.optString("data");
                if (!StringUtil.isEmpty(dataList)) {
                    ArrayList<GoodsListBean> goodsListBeanArrayList = new Gson().fromJson(dataList, new TypeToken<ArrayList<GoodsListBean>>() {
                    }.getType());
                    if (goodsListBeanArrayList != null) {
                        // index was set before the request was sent, and it decides whether this
                        // reply replaces the list or appends to it.
                        if (index == 1) {
                            updateDataSet(goodsListBeanArrayList);
                        } else {
                            addAll(goodsListBeanArrayList);
                        }

                    }
                }
            } else if (bean.getId() == 1001) {
                // The category tree reply is the whole bean text, parsed directly as a list.
                String data = bean.getBean().toString();
                if (!StringUtil.isEmpty(data)) {
                    ArrayList<CategoryBean> categoryBeanArrayList = new Gson().fromJson(data, new TypeToken<ArrayList<CategoryBean>>() {
                    }.getType());
                    if (categoryBeanArrayList != null) {
                        iGoodsListView.initCategory(categoryBeanArrayList);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; the list and the view stay as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void onBefore(int what) {
        super.onBefore(what);
        // Only list loads signal a start, but onAfter stops refresh, load-more and the request
        // state for both ids.
        if(what == 1000) iGoodsListView.onRequestStart();
    }

    @Override
    public void onAfter(int what) {
        super.onAfter(what);
        // xRefreshView must have been set through initXrfreshView before any request finishes.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iGoodsListView.onRequestEnd();
    }

    @Override
    public void showErrorMsg(int what, ErrorBean error) {
    }

    @Override
    public void showEmptyView(int what) {
    }

    @Override
    public void initXrfreshView(XRefreshView xrfPass) {
        xRefreshView = xrfPass;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // With auto load off, the next page is requested only on an explicit pull up.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A refresh always restarts at page 1 so the reply replaces data_list.
            index = 1;
            getGoodsList(index,
                    category_id,
                    brand_id + "",
                    "",
                    "",
                    order,
                    sort,
                    min_price,
                    max_price,
                    keyword,
                    couponTypeID);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The index moves forward before the request; onFalue steps it back if the load fails.
            index++;
            getGoodsList(index,
                    category_id,
                    brand_id + "",
                    "",
                    "",
                    order,
                    sort,
                    min_price,
                    max_price,
                    keyword,
                    couponTypeID);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    public void updateDataSet(ArrayList<GoodsListBean> goodsListBeanArrayList) {
        // The list object is replaced, so later addAll calls append to the list from this reply.
        data_list =  goodsListBeanArrayList;
        initList(data_list);
        // A new adapter is created on every update over the same list.
        tab_list.setAdapter(new GoodsListAdapter(context, data_list));
    }

    public void addAll(ArrayList<GoodsListBean> goodsListBeanArrayList) {
        data_list.addAll(goodsListBeanArrayList);
        initList(data_list);
        tab_list.setAdapter(new GoodsListAdapter(context, data_list));
    }

    /**
     * 加载列表
     */
    private void initList(ArrayList<GoodsListBean> data_list){
        // Clearing first keeps one row per item on each redraw; with 40 items, all 40 rows are
        // inflated again.
        ll_content.removeAllViews();

        // noData receives the list even when it is empty.
        iGoodsListView.noData(data_list);
        for(int i=0;i<data_list.size();i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_goods_list, null);
            final ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_old_price = (TextView) view.findViewById(R.id.tv_old_price);
            TextView tv_yunfei = (TextView) view.findViewById(R.id.tv_yunfei);
            TextView tv_pay_num = (TextView) view.findViewById(R.id.tv_pay_num);

            final GoodsListBean bean = data_list.get(i);
            tv_name.setText(bean.getGoods_name());
            tv_price.setText(context.getResources().getString(R.string.symbol_money) + bean.getPromotion_price());
            tv_old_price.setText(context.getResources().getString(R.string.symbol_money) + bean.getMarket_price());
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            // The shipping text changes only when the fee string equals "0.00" exactly; any other
            // fee leaves the layout's own text.
            if ("0.00".equals(bean.getShipping_fee())) {
                tv_yunfei.setText("免运费");
            }
            tv_pay_num.setText(bean.getSales() + "人付款");

            ImageUtil.load(context, PicassoHelper.imgPath(bean.getPic_cover_mid()), iv_logo);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the goods id as a String under the key "id".
                    bundle.putString("id", ""+bean.getGoods_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            ll_content.addView(view);
        }
    }
}
