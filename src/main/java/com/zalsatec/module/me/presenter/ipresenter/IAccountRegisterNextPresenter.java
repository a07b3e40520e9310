package com.zalsatec.module.me.presenter.ipresenter;

/**
 * Contract for account-name registration, which also offers the dialog asking the user to agree to
 * the service agreement.
 */
public interface IAccountRegisterNextPresenter {

    /**
     * 会员注册
     *
     * @param userName
     * @param password
     */
    void accountRegister(String userName, String password);

    /**
     * 我已阅读并同意《用户服务协议》
     */
    void showAgreementDialogDialog();
}
