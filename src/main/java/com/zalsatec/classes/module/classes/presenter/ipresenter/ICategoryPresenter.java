/*
 * Declares the category screen's contract: filling the second- and third-level category lists, and
 * querying goods by keywords, category id, sort field and sort direction.
 */
package com.zalsatec.classes.module.classes.presenter.ipresenter;

import com.zalsatec.classes.module.classes.bean.CategorySecBean;

import java.util.ArrayList;

public interface ICategoryPresenter {
    void initSecList(ArrayList<CategorySecBean> list, boolean isSelectThird);

    void initThirdList(ArrayList<CategorySecBean> list, boolean isSelectedThird);

    void getGoodsInfo(String keywords, String categoriesId, String orderBy, String orderType);
}
