/*
 * Presenter contract that binds an XRefreshView, fetches tracks for a date string, and loads goods
 * by page.
 */
package com.zalsatec.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyTracksPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getTracks(String date);

    void getGoodsList(int page);
}
