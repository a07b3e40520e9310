/*
 * Declares the two callbacks a view implements to receive category type data and a list of
 * category beans.
 */
package com.zalsatec.classes.module.classes.activitys.views;

import com.zalsatec.classes.module.classes.bean.CategoryBean;
import com.zalsatec.classes.module.classes.bean.CategoryTypeBean;

import java.util.ArrayList;

public interface ICategoryView {

    void initCategoryType(CategoryTypeBean result);

    void initCategory(ArrayList<CategoryBean> list);
}
