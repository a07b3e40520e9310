package com.zalsatec.module.me.presenter.ipresenter;

/**
 * Contract for withdrawal: account summary, target accounts and the apply request.
 */
public interface IWithdrawalPresenter {

    void memberAccount();

    void getAccount();

    void addWithdrawApply(String mPayAmount, String accountId);
}
