package com.zalsatec.module.me.presenter.ipresenter;

/**
 * Contract for the second step of account-name login, sending the user name and password.
 */
public interface IAccountLoginNextPresenter {

    /**
     * 登录请求接口
     * @param userName
     * @param password
     */
    void login(String userName, String password);
}
