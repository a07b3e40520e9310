/*
 * Presenter contract that loads recharge pay info by id, then pays online by recharge number and
 * pay type.
 */
package com.zalsatec.module.me.presenter.ipresenter;

public interface IRechargePayPresenter {

    void payInfo(String rechargeId);

    void onlinePay(String rechargeNo,String payType);
}
