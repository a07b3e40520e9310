/*
 * Declares the view side of a goods detail screen: filling it from a FriendGoodsBean, showing and
 * hiding BaseFragments through a FragmentManager, selecting the main item, starting an activity
 * for a result and setting an empty prompt by int id.
 */
package com.zalsatec.module.home.activitys.views;

import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.zalsatec.classes.genneral.base.BaseFragment;
import com.zalsatec.module.home.bean.FriendGoodsBean;

public interface IOneYuanBuyDetailView {

    void initGoodsDetail(FriendGoodsBean mFriendGoodsBean);

    void showMessage(String message);

    void showFragment(BaseFragment mBaseFragment, FragmentManager mFragmentManager);

    void hideFragment(FragmentManager mFragmentManagerContent, BaseFragment... mBaseFragments);

    void setMainItem();

    void startActivityResult(Intent mIntent, int requestCode);

    void setEmptyPrompt(int id);
}
