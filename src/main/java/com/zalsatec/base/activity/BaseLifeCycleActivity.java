/*
 * Activity base that forwards its lifecycle to presenters. onCreate collects the presenters from
 * getLifeCyclePresenters and binds each one to this activity. Each forwarded callback first calls
 * sortPresenters with its own name, so every callback can have its own priority order, then calls
 * the same method on each presenter. Presenter callbacks run after the activity's own super call,
 * except Back, which the presenters decide before super.onBackPressed. onDestroy destroys the
 * presenters and empties the list.
 */
package com.zalsatec.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description:拥有生命周期的基类Activity，该类中封装了所有的业务Presenter，并对生命周期的方法提供了同步回调
 * <p>
 */

public abstract class BaseLifeCycleActivity extends BaseActivity {

    /**
     * Ordered list of presenters; it is re-sorted before each lifecycle dispatch by that
     * callback's priorities.
     */
    private List<BaseActBizPresenter> mLifeCyclerObservers = new ArrayList<>();


    /**
     * Every presenter must get the method name before sorting, because compareTo reads the name
     * from the receiving presenter.
     */
    private void sortPresenters(String methodName) {
        for (BaseActBizPresenter observer : mLifeCyclerObservers) {
            observer.setCurrentExecutingMethod(methodName);
        }
        // Collections.sort is stable, so presenters with equal priority keep the order
        // getLifeCyclePresenters returned.
        Collections.sort(mLifeCyclerObservers);//对集合进行排序
    }

    /**
     * Presenters from getLifeCyclePresenters are bound to this activity.
     */
    @SuppressWarnings("unchecked")
    private void initLifeCycleObservers() {
        List<? extends BaseActBizPresenter> presenters = getLifeCyclePresenters();
        // The list starts empty and this runs once per onCreate, so presenters are not added
        // twice; an override returning null would throw here.
        mLifeCyclerObservers.addAll(presenters);
        for (BaseActBizPresenter presenter : mLifeCyclerObservers) {
            presenter.setHostActivity(this);
        }
    }


    /**
     * Default of no presenters; subclasses override it to supply theirs.
     */
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return new ArrayList<>(0);
    }

    /**
     * The presenters are bound before super.onCreate, which injects the views; they get onCreate
     * once the views exist, and before the subclass's own code after its super.onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initLifeCycleObservers();
        super.onCreate(savedInstanceState);
        sortPresenters("onCreate");
        for (BaseActBizPresenter observer : mLifeCyclerObservers) {
            observer.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sortPresenters("onResume");
        for (BaseActBizPresenter observer : mLifeCyclerObservers) {
            observer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sortPresenters("onPause");
        for (BaseActBizPresenter observer : mLifeCyclerObservers) {
            observer.onPause();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        sortPresenters("onAttachedToWindow");
        for (BaseActBizPresenter observer : mLifeCyclerObservers) {
            observer.onAttachedToWindow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sortPresenters("onActivityResult");
        for (BaseActBizPresenter observer : mLifeCyclerObservers) {
            observer.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every presenter is asked in turn; the first one that keeps Back (returns without calling
     * super) stops it, otherwise the activity goes back as usual.
     */
    @Override
    public void onBackPressed() {
        sortPresenters("onBackPressed");
        for (BaseActBizPresenter observer : mLifeCyclerObservers) {
            // Example: with presenters A then B, if A keeps Back, B is never asked and the
            // activity stays open.
            if (!observer.dispatchBackPressed()) {
                return;
            }
        }
        // Also reached when there are no presenters, so such an activity goes back as usual.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, which removes the activity from ActivityStackMgr in
        // BaseActivity, before the presenters release their models.
        super.onDestroy();
        sortPresenters("onDestroy");
        for (BaseActBizPresenter observer : mLifeCyclerObservers) {
            observer.onDestroy();
        }
        // Cleared so that any later callback on this instance reaches no presenter.
        mLifeCyclerObservers.clear();
    }
}
