package com.zalsatec.module.me.presenter.ipresenter;

/**
 * Contract for the second step of phone login: send a code, then log in with it.
 */
public interface IPhoneLoginNextPresenter {


    /**
     * 请求验证码
     * @param mobile
     */
    void getCode(String mobile);
    /**
     * 请求登录接口
     * @param mobile
     * @param mobileCode
     * @param openId
     */
    void login(String mobile, String mobileCode, String openId);
}
