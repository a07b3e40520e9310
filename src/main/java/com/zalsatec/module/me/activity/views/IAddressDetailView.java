/*
 * View callbacks for an address detail screen: request hooks, messages and three separate loaders
 * that receive the province, city and district lists.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.module.me.bean.CityBean;
import com.zalsatec.module.me.bean.DistrictBean;
import com.zalsatec.module.me.bean.ProvinceBean;

import java.util.List;

public interface IAddressDetailView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

    void initProvince(List<ProvinceBean> provinceBeanList);

    void initCity(List<CityBean> cityBeanList);

    void initDistrict(List<DistrictBean> districtBeanList);
}
