/*
 * Presenter contract: page index and size arrive as strings, cancel takes a tip, a record id and a
 * goods id, and an XRefreshView is bound.
 */
package com.zalsatec.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyCollectionPresenter {
    void getList(String pageIndex, String pageSize);

    void cancel(String tip, String id, String goods_id);

    void initXrfreshView(XRefreshView xRefreshView);
}
