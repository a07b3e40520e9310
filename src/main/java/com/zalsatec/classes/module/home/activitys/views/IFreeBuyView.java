/*
 * Declares the view callbacks: show one fragment, hide any number of fragments through a
 * FragmentManager, set the main item, and show a text message.
 */
package com.zalsatec.classes.module.home.activitys.views;

import android.support.v4.app.FragmentManager;

import com.zalsatec.classes.genneral.base.BaseFragment;

/**
 * 0元购界面view
 */

public interface IFreeBuyView {
    void showFragment(BaseFragment fragment,FragmentManager fragmentManager);

    /**
     * The varargs parameter lets callers hide zero, one or several fragments in a single call on
     * the same FragmentManager.
     */
    void hideFragment(FragmentManager fragmentManager,BaseFragment... fragment);

    void setMainItem();

    void showMessage(String Message);


}
