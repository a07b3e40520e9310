/*
 * Presenter contract with one call that handles a pay-result string.
 */
package com.zalsatec.module.me.presenter.ipresenter;

public interface IPayResultPresenter {

    void getPayResult(String payResult);
}
