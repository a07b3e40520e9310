/*
 * Declares the view callbacks for a list screen: an empty prompt set by int id, text messages,
 * showing or hiding BaseFragments through a FragmentManager, and selecting the main item.
 */
package com.zalsatec.module.home.activitys.views;

import android.support.v4.app.FragmentManager;

import com.zalsatec.classes.genneral.base.BaseFragment;

public interface IOneYuanBuyView {
    void setEmptyPrompt(int emptyPromptId);

    void showMessage(String message);

    void showFragment(BaseFragment mBaseFragment, FragmentManager mFragmentManager);

    void hideFragment(FragmentManager mFragmentManagerContent,  BaseFragment ...mBaseFragments);

    void setMainItem();
}
