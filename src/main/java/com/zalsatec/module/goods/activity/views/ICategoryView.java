/*
 * View callbacks that receive a category list and a category type bean to display.
 */
package com.zalsatec.module.goods.activity.views;

import com.zalsatec.module.goods.bean.CategoryBean;
import com.zalsatec.module.goods.bean.CategoryTypeBean;

import java.util.ArrayList;

public interface ICategoryView {
    void initCategory(ArrayList<CategoryBean> categorys);

    void initCategoryType(CategoryTypeBean bean);
}
