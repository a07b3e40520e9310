/*
 * Declares an agreement dialog trigger and an account registration call taking a user id and
 * invite code.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

public interface IAccountRegisterNextPresenter {
    /**
     * 是否同意协议弹框
     */
    void showAgreementDialogDialog();

    void accountRegister(String userId, String inviteCode);

}
