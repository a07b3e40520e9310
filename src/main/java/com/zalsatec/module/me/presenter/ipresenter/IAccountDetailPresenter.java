/*
 * Presenter contract: save takes six account fields, update takes those six plus an id, and detail
 * takes an id.
 */
package com.zalsatec.module.me.presenter.ipresenter;

public interface IAccountDetailPresenter {

    void save(String name, String phone, String bankName, String bankNo, String bankBranch, String remark);

    void detail(String id);

    void update(String name, String phone, String bankName, String bankNo, String bankBranch, String remark,String id);
}
