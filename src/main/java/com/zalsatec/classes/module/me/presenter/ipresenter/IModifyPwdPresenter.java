/*
 * Declares a single password change call taking the password and a weChatAcctId.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

public interface IModifyPwdPresenter {

    void modifyPwd(String password, String weChatAcctId);
}
