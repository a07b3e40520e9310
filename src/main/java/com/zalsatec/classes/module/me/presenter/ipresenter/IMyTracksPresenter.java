/*
 * Declares a presenter that binds an XRefreshView, loads tracks by a string type, and loads goods
 * by an int type.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyTracksPresenter {


    void initXrfreshView(XRefreshView refreshView);

    void getTracks(String type);

    void getGoodsList(int type);

}
