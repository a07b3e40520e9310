/*
 * Declares a single call that creates a recharge order from an amount string.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

public interface IBalanceRechargePresenter {

    void createRechargeOrder(String amount);
}
