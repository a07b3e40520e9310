package com.zalsatec.module.me.presenter.ipresenter;

/**
 * Contract for phone registration: code, agreement dialog and page, then register with an invite
 * code.
 */
public interface IPhoneRegisterNextPresenter {

    /**
     * 获取验证码
     * @param mobile
     */
    void getCode(String mobile);

    /**
     * 显示我已阅读并同意《用户服务协议》
     */
    void showAgreementDialogDialog();

    /**
     * 跳转到手机注册协议
     */
    void registerAgreement();

    /**
     * 手机注册
     * @param mobile
     * @param mobileCode
     * @param password
     */
    void mobileRegister(String mobile, String mobileCode, String password,String inviteCode);
}
