/*
 * Presenter contract: modifyPhone takes a mobile, two codes, a password and a modify flag; check
 * takes a mobile.
 */
package com.zalsatec.module.me.presenter.ipresenter;

public interface IBindPhonePresenter {


    void modifyPhone(String mobile, String mobileCode, String password, String captcha, Boolean isModify);

    void check(String mobile);
}
