/*
 * Presenter contract with one call that creates a recharge order from an amount string.
 */
package com.zalsatec.module.me.presenter.ipresenter;

public interface IBalanceRechargePresenter {

    void createRechargeOrder(String amount);
}
