package com.zalsatec.module.me.presenter.ipresenter;

/**
 * Contract for the first step of phone login: check whether the number is registered, or log in
 * with WeChat.
 */
public interface IPhoneLoginPresenter {

    /**
     * 检测手机号,是否注册
     * @param mobile
     */
    void checkMobile(final String mobile);

    /**
     * 微信登录
     * @param result
     */
    void wechatLogin(String result,String unionId,String inviteCode);


}
