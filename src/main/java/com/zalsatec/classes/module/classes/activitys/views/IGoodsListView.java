/*
 * Declares view callbacks for messages, request start and end, the category list and selected id,
 * a goods list passed through noData, and a price range.
 */
package com.zalsatec.classes.module.classes.activitys.views;

import com.zalsatec.classes.module.classes.bean.CategoryBean;
import com.zalsatec.classes.module.classes.bean.GoodsListBean;

import java.util.ArrayList;

public interface IGoodsListView {

    void showMession(String message);

    void onRequestStart();

    void onRequestEnd();

    void initCategory(ArrayList<CategoryBean> categoryBeans);

    void initCategoryId(String category_id);

    void noData(ArrayList<GoodsListBean> goodsListBeans);

    /**
     * Low comes before high, the same order in which BrandFilterPopwin's ConfirmListener delivers
     * its two price strings.
     */
    void initPrice(String price_low, String price_hight);
}
