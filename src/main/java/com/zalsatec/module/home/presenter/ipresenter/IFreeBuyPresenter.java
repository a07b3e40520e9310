/*
 * Declares a presenter contract: page-numbered list loading, XRefreshView setup, a rules dialog
 * and member info lookup.
 */
package com.zalsatec.module.home.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IFreeBuyPresenter {

    void findGoodsFreeBuyList(int page);

    void initXrfreshView(XRefreshView xRefreshView);

    void openRulesDialog();

    void getMemberInfo();
}
