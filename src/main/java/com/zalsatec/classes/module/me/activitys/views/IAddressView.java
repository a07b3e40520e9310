/*
 * Contract for an address list screen: a message, request start and end, and noData, which
 * receives a list of AddressBean.
 */
package com.zalsatec.classes.module.me.activitys.views;

import com.zalsatec.classes.module.me.bean.AddressBean;

import java.util.ArrayList;

public interface IAddressView
{
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void noData(ArrayList<AddressBean> addressList);
}
