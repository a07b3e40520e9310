/*
 * Presenter contract with one call that submits a new true-name string.
 */
package com.zalsatec.module.me.presenter.ipresenter;

public interface IModifyNamePresenter {
    /**
     * 修改姓名
     * @param trueName
     */
    void modifyName(String trueName);
}
