/*
 * Declares a presenter that binds an XRefreshView, pages a list by string size and current, and
 * cancels by folder, page and goods id.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyCollectionPresenter {
    void initXrfreshView(XRefreshView refreshView);
    void getList(String size, String current);
    void cancel(String folderId, String page, String goodsId);
}
