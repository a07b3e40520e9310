/*
 * Presenter contract: add or update an AddressBean, plus province, city and district lookups keyed
 * by parent id.
 */
package com.zalsatec.module.me.presenter.ipresenter;

import com.zalsatec.module.me.bean.AddressBean;

public interface IAddressDetailPresenter {

    void updateAddress(AddressBean addressBean);

    void getProvince();

    void getCity(String provinceId);

    void getDistrict(final String cityId);

    void addAddress(AddressBean addressBean);
}
