/*
 * Callbacks a view provides: show one fragment, hide zero or more fragments through the given
 * FragmentManager, select its main item and display a message.
 */
package com.zalsatec.classes.module.home.activitys.views;

import android.support.v4.app.FragmentManager;

import com.zalsatec.classes.genneral.base.BaseFragment;

/**
 * 主界面view
 */

public interface IMainView {
    void showFragment(BaseFragment fragment,FragmentManager fragmentManager);

    void hideFragment(FragmentManager fragmentManager,BaseFragment... fragment);

    void setMainItem();

    void showMessage(String Message);


}
