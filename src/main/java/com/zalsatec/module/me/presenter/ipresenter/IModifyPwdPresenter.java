/*
 * Presenter contract with one call taking old and new password strings.
 */
package com.zalsatec.module.me.presenter.ipresenter;

public interface IModifyPwdPresenter {
    void modifyPwd(String oldPwd, String newPwd);
}
