/*
 * Declares a presenter that loads info, fetches version info, and shows a version dialog for a
 * url.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

public interface IPresonInfoPresenter {
    void getInfo();
    void showVersionDialog(String url);
    void getVersionInfo();
}
