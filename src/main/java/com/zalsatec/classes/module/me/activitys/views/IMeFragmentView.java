/*
 * Contract for the personal center screen: a message, request start and end, person info, account
 * and level beans, and initNUm, which takes a count with a type string.
 */
package com.zalsatec.classes.module.me.activitys.views;

import com.zalsatec.classes.module.me.bean.AccountBean;
import com.zalsatec.classes.module.me.bean.LevelInfoBean;
import com.zalsatec.classes.module.me.bean.PersonInfoBean;

public interface IMeFragmentView
{
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void initInfo (PersonInfoBean personInfo);

    void initAccount (AccountBean accountBean);

    void initLevel (LevelInfoBean levelInfo);

    void initNUm (int num, String type);
}
