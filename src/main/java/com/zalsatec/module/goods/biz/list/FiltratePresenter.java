/*
 * Drives the two filter popups of the goods list screen. On create it asks the model for the
 * category tree, which comes back through initCategory and is kept for building the category
 * popup. Confirming a popup writes the chosen category or price range into the host activity and
 * restarts the list refresh.
 */
package com.zalsatec.module.goods.biz.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.goods.activity.GoodsListActivity;
import com.zalsatec.module.goods.activity.views.BrandFilterPopwin;
import com.zalsatec.module.goods.activity.views.CategoryFilterPopwin;
import com.zalsatec.module.goods.bean.CategoryBean;

import java.util.List;

public class FiltratePresenter extends BaseActBizPresenter<GoodsListActivity, FiltrateModel> {

    private CategoryFilterPopwin popupWindow;
    private List<CategoryBean> categoryBeans;
    private BrandFilterPopwin brandFilterPopwin;

    @Override
    protected FiltrateModel getBizModel() {
        return new FiltrateModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel.goodsCategoryTree();

    }

    public void initCategory(List<CategoryBean> categoryBeans) {
        this.categoryBeans = categoryBeans;
    }

    public void showFilter(View view) {
        // Any popup still showing is dismissed before a new one is built, so each tap shows a
        // fresh popup seeded with the activity's current category.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // categoryBeans is still null if the tree request has not succeeded yet, and it is passed
        // on as is.
        popupWindow = new CategoryFilterPopwin(mHostActivity, mHostActivity.getCategory_id(), categoryBeans);
        popupWindow.setConfirmListener(confirmListener);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void showBrandFilter(View view) {
        if (brandFilterPopwin != null && brandFilterPopwin.isShowing()) {
            brandFilterPopwin.dismiss();
            brandFilterPopwin = null;
        }
        brandFilterPopwin = new BrandFilterPopwin(mHostActivity);
        brandFilterPopwin.setConfirmListener(brandListener);
        brandFilterPopwin.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void initCategoryId(String category_id) {
        // An empty category hides the filter bar and also clears the price range, so a price
        // filter does not stay set once the category is cleared.
        if (!StringUtil.isEmpty(category_id)) {
            mHostActivity.ll_filter.setVisibility(View.VISIBLE);
        } else {
            mHostActivity.setPriceSection("", "");
            mHostActivity.ll_filter.setVisibility(View.GONE);
        }
    }

    /**
     * Receives a minimum and maximum price from the brand popup, stores them on the activity, then
     * refreshes the list.
     */
    private BrandFilterPopwin.ConfirmListener brandListener = new BrandFilterPopwin.ConfirmListener() {
        @Override
        public void confirm(String minPrice, String maxPrice) {
            mHostActivity.setPriceSection(minPrice, maxPrice);
            mHostActivity.startRefresh();
        }
    };

    /**
     * 筛选确定监听
     */
    private CategoryFilterPopwin.ConfirmListener confirmListener = new CategoryFilterPopwin.ConfirmListener() {
        @Override
        public void confirm(String category_id) {
            // The category is stored and the filter bar updated before startRefresh runs.
            mHostActivity.setCategory_id(category_id);
            FiltratePresenter.this.initCategoryId(category_id);
            mHostActivity.startRefresh();
        }
    };


}
