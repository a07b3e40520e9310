/*
 * Presenter contract for a screen that loads courses by id and user info by id and sets up a
 * refresh control.
 */
package com.zalsatec.classes.module.home.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMainFragmentPresenter {
    void getMyCours();
    void getCourseList(String course_id);

    void getUserInfo(String user_id);

    void initXrfreshView(XRefreshView xRefreshView);
}
