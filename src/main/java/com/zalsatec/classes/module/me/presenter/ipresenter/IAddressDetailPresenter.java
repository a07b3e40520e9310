/*
 * Declares address add and update calls, plus province, city and district lookups, where the last
 * two take a parent code.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

import com.zalsatec.classes.module.me.bean.AddressBean;

public interface IAddressDetailPresenter {

    void addAddress(AddressBean bean);

    void getCity(String parentCode);

    void getDistrict(String parentCode);

    void getProvince();

    void updateAddress(AddressBean bean);
}
