/*
 * Base for presenters driven by a BaseLifeCycleFragment, which injects itself through
 * setHostFragment and then forwards each lifecycle callback to the empty hook of the same name
 * here for subclasses to override. setHostFragment also takes the model from getBizModel and links
 * it to this presenter and the fragment's context, and onDestroy tears that model down. Presenters
 * are ordered per callback: the fragment stores the callback's name with setCurrentExecutingMethod
 * before sorting, and compareTo ranks by the priority set for that name with setMethodPriority.
 */
package com.zalsatec.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.zalsatec.base.uiutile.LifeCycleChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:业务逻辑管理类，所有业务逻辑管理类需要继承该类
 *
 * 改类主要含有以下功能
 * 1:持有Model的引用
 * 2:持有Fragment的引用
 * 3:处理Fragment的各个生命周期的回调
 * 4:对各个回调进行优先级排序用来保证Fragment生命周期的各个回调同步到各个Presenter的专靠顺序
 */

public abstract class BaseFragBizPresenter<F extends BaseLifeCycleFragment, M extends BaseFragBizModel>
        implements Comparable<BaseFragBizPresenter> {

    protected F       mHostFragment;
    protected M       mModel;
    protected Context mContext;

    /**
     * Callback name to priority; names never set count as 1 in compareTo.
     */
    private Map<String, Integer> lifecyclePrioritys = new HashMap<>();

    private String mCurrentExecutingMethod = null;

    public void setCurrentExecutingMethod(String method) {
        mCurrentExecutingMethod = method;
    }

    /**
     * Higher priority sorts first, and both sides are read under this presenter's current method
     * name. Example: for onStart this has no entry (1) and o has 5, so 5 - 1 = 4 and o is placed
     * before this. Returns 0 when o or the name is null.
     */
    @Override
    public int compareTo(BaseFragBizPresenter o) {
        if (o != null && mCurrentExecutingMethod != null) {
            Integer objectPriority = lifecyclePrioritys.get(mCurrentExecutingMethod);
            int current = objectPriority != null ? objectPriority : 1;
            objectPriority = (Integer) o.getLifecyclePriorities().get(mCurrentExecutingMethod);
            int ir = objectPriority != null ? objectPriority : 1;
            return ir - current;
        }
        return 0;
    }

    private Map<String, Integer> getLifecyclePriorities() {
        return lifecyclePrioritys;
    }

    public void setMethodPriority(String methodName, int priority) {
        lifecyclePrioritys.put(methodName, priority);
    }


    public void setHostFragment(F fragment) {
        this.mHostFragment = fragment;
        if (fragment != null) {
            mContext = fragment.getActivity();
        }
        // getBizModel runs on each call, so whatever it returns replaces the previous model.
        mModel = getBizModel();
        if (mModel != null) {
            mModel.setContext(fragment.getContext());
            mModel.setPresenter(this);
        }
    }

    @CallSuper
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
        // Without a method name compareTo returns 0 until the next sort tags this presenter again.
        mCurrentExecutingMethod = null;
    }

    public boolean isHostSurvival() {
        return LifeCycleChecker.isFragmentSurvival(mHostFragment);
    }

    public F getHostFragment() {
        return mHostFragment;
    }

    protected M getBizModel() {
        return null;
    }

    //---------------------------------------生命周期-------------------------------------------

    public void onAttach(Context context) {
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
    }

    public void onDetach() {
    }


    public void onBeforeCreateView() {
    }

    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {

    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onBackPressed() {
    }
}
