/*
 * Declares a single call that fetches a payment result for an order id.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

public interface IPayResultPresenter {

    void getPayResult(String orderId);
}
