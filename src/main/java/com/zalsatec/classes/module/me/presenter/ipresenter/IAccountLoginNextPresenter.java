/*
 * Declares a single login call that takes a user id and a password.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

public interface IAccountLoginNextPresenter {

    void login(String userId,String password);

}
