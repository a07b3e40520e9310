/*
 * View callbacks for the goods list. They cover request progress, messages, an empty-state check
 * given the loaded list, and pushing category id, price range and category list values to the
 * screen.
 */
package com.zalsatec.module.goods.activity.views;

import com.zalsatec.module.goods.bean.CategoryBean;
import com.zalsatec.module.goods.bean.GoodsListBean;

import java.util.ArrayList;

public interface IGoodsListView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

    void noData(ArrayList<GoodsListBean> list);

    void initCategoryId(String category_id);

    void initPrice(String low_price, String high_price);

    void initCategory(ArrayList<CategoryBean> categorys);
}
