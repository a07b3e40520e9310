/*
 * Contract for the personal info screen: a message, request start and end, a PersonInfoBean and a
 * VersionBean.
 */
package com.zalsatec.classes.module.me.activitys.views;

import com.zalsatec.classes.module.me.bean.PersonInfoBean;
import com.zalsatec.classes.module.me.bean.VersionBean;

public interface IPresonInfoView
{
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void initInfo(PersonInfoBean personInfo);

    void initVersion(VersionBean version);
}
