/*
 * Presenter contract: a course list keyed by a share URL, user info keyed by a token, a
 * no-argument getMyCours call, and XRefreshView setup.
 */
package com.zalsatec.module.home.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMainFragmentPresenter {

    void getCourseList(String shareUrl);

    void getUserInfo(String token);

    void getMyCours();

    void initXrfreshView(XRefreshView xRefreshView);
}
