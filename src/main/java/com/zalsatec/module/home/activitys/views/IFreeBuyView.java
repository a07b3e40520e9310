/*
 * Declares the callbacks a free-buy screen gives its controller: showing one BaseFragment, hiding
 * any number at once through a given FragmentManager, selecting the main item and showing a text
 * message.
 */
package com.zalsatec.module.home.activitys.views;

import android.support.v4.app.FragmentManager;

import com.zalsatec.classes.genneral.base.BaseFragment;

public interface IFreeBuyView {

    /**
     * 显示Fragment
     */
    void showFragment(BaseFragment mBaseFragment, FragmentManager mFragmentManager);

    /**
     * 隐藏Fragment
     */
    void hideFragment(FragmentManager mFragmentManagerContent, BaseFragment ...mBaseFragments);

    /**
     * 设置选中item
     */
    void setMainItem();

    /**
     * 显示信息
     * @param message
     */
    void showMessage(String message);
}
