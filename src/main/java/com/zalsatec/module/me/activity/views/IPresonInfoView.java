/*
 * View callbacks for the personal info screen, which receive the person info bean and a version
 * bean.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.module.me.bean.PersonInfoBean;
import com.zalsatec.module.me.bean.VersionBean;

public interface IPresonInfoView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

    void initInfo(PersonInfoBean infoBean);

    void initVersion(VersionBean versionBean);
}
