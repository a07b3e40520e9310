/*
 * Declares the account detail presenter: fetch by type, save bank details, or update them with an
 * extra alipayCard field.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

public interface IAccountDetailPresenter {

    void detail(String type);

    void save(String type, String realName, String phone, String bankName, String bankBranch, String bankCard);

    void update(String type, String realName, String phone, String bankName, String bankBranch, String bankCard, String alipayCard);
}
