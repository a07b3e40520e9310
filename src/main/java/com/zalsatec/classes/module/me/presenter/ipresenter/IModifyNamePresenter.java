/*
 * Declares a single call that sets a new name from a string.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

public interface IModifyNamePresenter {

    void modifyName(String name);
}
