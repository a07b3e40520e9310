/*
 * Base for one piece of an activity's logic, bound to a BaseLifeCycleActivity. The activity calls
 * setHostActivity, which stores the host and context and builds the model from getBizModel. It
 * then forwards each lifecycle callback. Before each forward, the activity gives every presenter
 * the callback's name and sorts them, and compareTo orders them by the per-method priority
 * registered with setMethodPriority. Back handling goes through dispatchBackPressed, which reports
 * whether the default onBackPressed was reached. onDestroy releases the model and clears the
 * current method name.
 */
package com.zalsatec.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.zalsatec.base.uiutile.LifeCycleChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:Activity业务逻辑管理类，所有Activity的业务逻辑管理类需要继承该类
 *
 * 该类主要含有以下功能
 * 1:持有Model的引用
 * 2:持有Activity的引用
 * 3:处理Activity的各个生命周期的回调
 * 4:对各个回调进行优先级排序用来保证Activity生命周期的各个回调同步到各个Presenter的先后顺序
 */

public abstract class BaseActBizPresenter<A extends BaseLifeCycleActivity, M extends BaseActBizModel>
        implements Comparable<BaseActBizPresenter> {

    protected A       mHostActivity;
    protected M       mModel;
    protected Context mContext;

    /**
     * Maps a lifecycle method name to this presenter's priority for it; a larger value runs
     * earlier.
     */
    private Map<String, Integer> lifecyclePrioritys = new HashMap<>();

    private String mCurrentExecutingMethod = null;

    /**
     * Set by the default onBackPressed; an override that returns without calling super keeps it
     * false, so the host does not go back.
     */
    private boolean mBackPassedOn;

    public void setCurrentExecutingMethod(String method) {
        mCurrentExecutingMethod = method;
    }

    /**
     * Sorts higher priority first for the method set by setCurrentExecutingMethod; missing entries
     * count as 1.
     */
    @Override
    public int compareTo(BaseActBizPresenter o) {
        // Without a current method name every presenter compares equal, so the sort keeps
        // insertion order.
        if (o != null && mCurrentExecutingMethod != null) {
            Integer ownValue = lifecyclePrioritys.get(mCurrentExecutingMethod);
            int current = ownValue != null ? ownValue : 1;
            // Reads the other presenter's map under this presenter's method name, which is correct
            // only because sortPresenters gives every presenter the same name before sorting.
            Integer otherValue = (Integer) o.getLifecyclePriorities().get(mCurrentExecutingMethod);
            int otherPriority = otherValue != null ? otherValue : 1;
            // Descending order: own priority 5 against the other's 1 gives 1 - 5 = -4, so this
            // presenter sorts first.
            return otherPriority - current;
        }
        return 0;
    }

    private Map<String, Integer> getLifecyclePriorities() {
        return lifecyclePrioritys;
    }

    /**
     * The key must match the exact name BaseLifeCycleActivity passes to sortPresenters, such as
     * "onResume".
     */
    public void setMethodPriority(String methodName, int priority) {
        lifecyclePrioritys.put(methodName, priority);
    }


    /**
     * The model comes from getBizModel, so subclasses must override it to get one.
     */
    public void setHostActivity(A activity) {
        this.mHostActivity = activity;
        // The host activity also serves as the context, so mContext stays set for as long as the
        // binding lasts.
        mContext = activity;
        mModel = getBizModel();
        if (mModel != null) {
            mModel.setContext(activity);
            mModel.setPresenter(this);
        }
    }

    /**
     * Subclasses must call super so the model releases its subscriptions and references.
     */
    @CallSuper
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
        // Cleared so that compareTo treats this presenter as equal to every other afterwards.
        mCurrentExecutingMethod = null;
    }

    public boolean isHostSurvival() {
        return LifeCycleChecker.isActivitySurvival(mHostActivity);
    }

    public A getHostActivity() {
        return mHostActivity;
    }

    /**
     * Returns null by default, meaning the presenter has no model.
     */
    protected M getBizModel() {
        return null;
    }

    //---------------------------------------生命周期-------------------------------------------

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * The activity's window is attached, so its views have been laid into the screen.
     */
    public void onAttachedToWindow() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Default: hands Back on to the host, which goes back as usual once every presenter has done
     * so. An override that returns without calling super keeps the host open.
     */
    public void onBackPressed() {
        mBackPassedOn = true;
    }

    /**
     * Runs the presenter's onBackPressed and tells whether it handed Back on.
     */
    boolean dispatchBackPressed() {
        // Reset first, so a value left over from an earlier Back press cannot count for this one.
        mBackPassedOn = false;
        onBackPressed();
        return mBackPassedOn;
    }
}
