/*
 * View callbacks for the address list, where noData receives the loaded addresses.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.module.me.bean.AddressBean;

import java.util.ArrayList;

public interface IAddressView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

    void noData(ArrayList<AddressBean> addressBeanArrayList);
}
