/*
 * Contract for an address detail screen with three levels of choice: besides a message and request
 * start and end signals, it takes province, city and district lists, each through its own method.
 */
package com.zalsatec.classes.module.me.activitys.views;

import com.zalsatec.classes.module.me.bean.CityBean;
import com.zalsatec.classes.module.me.bean.DistrictBean;
import com.zalsatec.classes.module.me.bean.ProvinceBean;

import java.util.List;

public interface IAddressDetailView
{
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void initProvince (List<ProvinceBean> provinceList);

    void initCity (List<CityBean> cityList);

    void initDistrict (List<DistrictBean> districtList);
}
