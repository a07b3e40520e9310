/*
 * Callbacks a view provides to show and hide fragments through a FragmentManager, set its main
 * item, show a message, and set an empty-state prompt from an int id.
 */
package com.zalsatec.classes.module.home.activitys.views;

import android.support.v4.app.FragmentManager;

import com.zalsatec.classes.genneral.base.BaseFragment;

/**
 * 1元购界面view
 */

public interface IOneYuanBuyView {
    void showFragment(BaseFragment fragment,FragmentManager fragmentManager);

    void hideFragment(FragmentManager fragmentManager,BaseFragment... fragment);

    void setMainItem();

    void showMessage(String Message);

    void setEmptyPrompt(int resId);


}
