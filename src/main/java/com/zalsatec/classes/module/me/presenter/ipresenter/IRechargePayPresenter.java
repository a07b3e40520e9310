package com.zalsatec.classes.module.me.presenter.ipresenter;

/**
 * Presenter for paying a recharge order.
 */
public interface IRechargePayPresenter {
    /**
     * 充值详情
     *
     * @param orderId
     */
    void payInfo(String orderId);

    /**
     * 在线支付
     *
     * @param orderId
     * @param payType
     */
    void onlinePay(String orderId, String payType);
}
