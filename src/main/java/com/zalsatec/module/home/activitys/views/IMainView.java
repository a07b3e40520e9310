package com.zalsatec.module.home.activitys.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * View contract for the main screen; unlike the other views it takes plain support Fragments
 * rather than BaseFragment.
 */
public interface IMainView {

    /**
     * 显示fragment
     * @param mFragment
     * @param mFragmentManager
     */
    void showFragment(Fragment mFragment, FragmentManager mFragmentManager);

    /**
     * 隐藏fragment
     * @param mFragments
     * @param mFragmentManager
     */
    void hideFragment(FragmentManager mFragmentManager, Fragment ...mFragments);

    /** 显示信息
     * @param message
     */
    void showMessage(String message);

}
