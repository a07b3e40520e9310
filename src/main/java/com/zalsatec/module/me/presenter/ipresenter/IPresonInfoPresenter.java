/*
 * Presenter contract that loads personal and version info and shows a version dialog built from a
 * string.
 */
package com.zalsatec.module.me.presenter.ipresenter;

public interface IPresonInfoPresenter {
    /**
     * 获取个人信息
     */
    void getInfo();

    void getVersionInfo();

    void showVersionDialog(String s);
}
