/*
 * Contract that CategoryPresenter implements: two calls render category lists into a container
 * with an open flag, and one starts a paged goods query with every value given as a string.
 */
package com.zalsatec.module.goods.presenter.ipresenter;

import com.zalsatec.module.goods.bean.CategorySecBean;

import java.util.ArrayList;

public interface ICategoryPresenter {

    void initThirdList(ArrayList<CategorySecBean> list,boolean isOpen);

    void initSecList(ArrayList<CategorySecBean> list,boolean isOpen);

    void getGoodsInfo(String condition,String page_index,String page_size,String order);

}
