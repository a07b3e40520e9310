/*
 * Presenter contract for paying an order: load its detail, pay online with a float total, bind a
 * balance, and query the maximum payable balance.
 */
package com.zalsatec.module.me.presenter.ipresenter;

public interface IOrderPayPresenter {
    void getDetail(String orderId);

    void onlinePay(String payType, String orderId, String payName, float payTotal);

    void orderBindBalance(String orderId, String balance);

    void maxPayBalance(String orderId);
}
