/*
 * Declares the phone registration presenter: an agreement dialog, a code request, registration
 * with user id, code, invite code and password, and an agreement call.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

public interface IPhoneRegisterNextPresenter {
    /**
     * 是否同意协议弹框
     */
    void showAgreementDialogDialog();


    void getCode(String phone);

    /**
     * 注册
     */
    void mobileRegister(String userId, String code, String inviteCode,String password);

    void registerAgreement();
}
