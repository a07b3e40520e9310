package com.zalsatec.classes.module.me.presenter.ipresenter;

/**
 * Presenter for the first login step: phone lookup or WeChat login.
 */
public interface IPhoneLoginPresenter {

    /**
     * 是否为注册用户
     *
     * @param phone
     */
    void checkMobile(String phone);

    /**
     * 微信账号登陆
     *
     * @param code
     */
    void wechatLogin(String code, String nickname, String avatar);

}
