/*
 * View callbacks for the personal center fragment, which deliver person info, account and level
 * info, plus a name paired with an int type through initNUm.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.module.me.bean.AccountBean;
import com.zalsatec.module.me.bean.LevelInfoBean;
import com.zalsatec.module.me.bean.PersonInfoBean;

public interface IMeFragmentView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);
    void initInfo(PersonInfoBean infoBean);
    void initNUm(int type,String name);
    void initAccount(AccountBean accountBean);

    void initLevel(LevelInfoBean levelInfoBean);
}
