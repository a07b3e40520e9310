/*
 * Declares a call that requests a code for a phone, and a login taking phone, code and invite
 * code.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

public interface IPhoneLoginNextPresenter {

    void getCode(String phone);

    void login(String phone,String code,String inviteCode);
}
