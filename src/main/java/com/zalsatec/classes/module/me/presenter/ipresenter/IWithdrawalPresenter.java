package com.zalsatec.classes.module.me.presenter.ipresenter;

/**
 * Presenter for withdrawals: account lookup, balance and withdrawal requests.
 */
public interface IWithdrawalPresenter {
    /**
     * 获取账户信息
     */
    void getAccount();

    /**
     * 获取我的账户接口
     *
     */
    void memberAccount();

    /**
     * 申请提现
     * @param accountId 提现账户
     * @param amount 金额
     */
    void addWithdrawApply(String accountId, String amount);
}
