package com.zalsatec.classes.module.me.presenter.ipresenter;

/**
 * Presenter for paying an order, online or partly from balance.
 */
public interface IOrderPayPresenter {
    /**
     * 获取订单详情
     *
     * @param orderId
     */
    void getDetail(String orderId);

    /**
     * 线上支付
     *
     * @param orderId
     * @param payType
     */
    void onlinePay(String orderId, String payType);

    /**
     * Asks how much balance can be applied to this order.
     */
    void maxPayBalance(String orderId);

    /**
     * Applies the given amount from balance to the order.
     */
    void orderBindBalance(String orderId, String amountStr);
}
