/*
 * Fans each fragment lifecycle callback out to a list of presenters. onAttach fills the list from
 * getLifeCyclePresenters and gives every presenter this fragment as host; most later callbacks
 * then run the superclass step, tag every presenter with the callback's name and sort the list by
 * the priorities presenters registered for it, call an onBefore hook that subclasses may override,
 * and finally call the same method on each presenter in sorted order. onDetach forwards last and
 * then empties the list, so a later attach starts over.
 */
package com.zalsatec.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description:拥有生命周期的基类Fragment，该类中封装了所有的业务Presenter，并对生命周期所有的方法提供了同步回调
 * <p>
 */

public abstract class BaseLifeCycleFragment extends BaseFragment {

    /**
     * Presenters in the order set by the most recent sort; both getLifeCyclePresenters and
     * addLifeCyclePresenter feed it.
     */
    private List<BaseFragBizPresenter> mLifeCyclerObservers = new ArrayList<>();


    /**
     * compareTo reads the callback name from the presenter it is called on, so every presenter is
     * tagged first to make all comparisons use the same priorities. Collections.sort is stable, so
     * presenters with equal priority keep their relative order.
     */
    private void sortPresenters(String methodName) {
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.setCurrentExecutingMethod(methodName);
        }
        Collections.sort(mLifeCyclerObservers);//对集合进行排序
    }

    /**
     * Adds to the list rather than replacing it, so presenters added earlier with
     * addLifeCyclePresenter stay and also get their host here; entries returned by
     * getLifeCyclePresenters are not checked for duplicate classes.
     */
    private void initLifeCycleObservers() {
        List<? extends BaseFragBizPresenter> presenters = getLifeCyclePresenters();
        mLifeCyclerObservers.addAll(presenters);
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.setHostFragment(this);
        }
    }


    /**
     * Subclasses return the presenters to drive; the default empty list means no forwarding.
     * Called on every attach.
     */
    protected List<? extends BaseFragBizPresenter> getLifeCyclePresenters() {
        return new ArrayList<>(0);
    }


    /**
     * A presenter whose exact class is already in the list is dropped. One added after onAttach is
     * not passed to setHostFragment here, so its host and model stay unset unless set elsewhere.
     */
    protected void addLifeCyclePresenter(BaseFragBizPresenter presenter) {
        if (checkPresenterExist(presenter.getClass())) {
            return;
        }
        mLifeCyclerObservers.add(presenter);
    }

    /**
     * Compares exact runtime classes with ==, so a subclass does not count as its parent; a null
     * class reports true.
     */
    protected boolean checkPresenterExist(Class<?> cls) {
        if (cls == null) {
            return true;
        }
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            if (presenter.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /**
     * First presenter of exactly this runtime class, or null when none matches or cls is null.
     */
    protected BaseFragBizPresenter getPresenter(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            if (presenter.getClass() == cls) {
                return presenter;
            }
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        // Built before super.onAttach and before any forwarding, so every presenter has its host
        // and model when its first callback arrives.
        initLifeCycleObservers();
        super.onAttach(context);
        sortPresenters("onAttach");
        onBeforePresentersAttach();
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.onAttach(context);
        }
    }

    protected void onBeforePresentersAttach() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sortPresenters("onCreate");
        onBeforePresentersCreate();
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.onCreate(savedInstanceState);
        }
    }

    protected void onBeforePresentersCreate() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sent before the root view exists and without a fresh sort, so it follows the order left
        // by the onCreate sort.
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.onBeforeCreateView();
        }
        // BaseFragment reuses its root view, so after a view is destroyed and recreated presenters
        // receive the same instance again.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        sortPresenters("onCreateView");
        onBeforePresenterCreateView();
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            // The returned root view reaches presenters as rootView; container is not passed on.
            observer.onCreateView(inflater, view, savedInstanceState);
        }
        return view;
    }

    protected void onBeforePresenterCreateView() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sortPresenters("onViewCreated");
        onBeforePresenterViewCreated();
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.onViewCreated(view, savedInstanceState);
        }
    }

    protected void onBeforePresenterViewCreated(){

	}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sortPresenters("onActivityCreated");
        onBeforePresentersActivityCreated();
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.onActivityCreated(savedInstanceState);
        }
    }

    protected void onBeforePresentersActivityCreated() {

    }

    @Override
    public void onStart() {
        super.onStart();
        sortPresenters("onStart");
        onBeforePresentersStart();
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.onStart();
        }
    }

    protected void onBeforePresentersStart() {

    }

    @Override
    public void onResume() {
        super.onResume();
        sortPresenters("onResume");
        onBeforePresentersResume();
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.onResume();
        }
    }

    protected void onBeforePresentersResume() {

    }

    @Override
    public void onPause() {
        super.onPause();
        sortPresenters("onPause");
        onBeforePresentersPause();
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.onPause();
        }
    }

    protected void onBeforePresentersPause() {

    }

    @Override
    public void onStop() {
        super.onStop();
        sortPresenters("onStop");
        onBeforePresentersStop();
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.onStop();
        }
    }

    protected void onBeforePresentersStop() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sortPresenters("onDestroyView");
        onBeforePresentersDestroyView();
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.onDestroyView();
        }
    }

    protected void onBeforePresentersDestroyView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sortPresenters("onDestroy");
        onBeforePresentersDestroy();
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            // Each presenter's onDestroy also destroys its model, which clears that model's
            // subscriptions.
            observer.onDestroy();
        }
    }

    protected void onBeforePresentersDestroy() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        sortPresenters("onDetach");
        onBeforePresentersDetatch();
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.onDetach();
        }
        // Cleared only after onDetach, the last callback, so every presenter still receives it.
        mLifeCyclerObservers.clear();
    }

    protected void onBeforePresentersDetatch() {

    }

    /**
     * This, onViewStateRestored, onMultiWindowModeChanged and setUserVisibleHint forward without
     * an onBefore hook.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        sortPresenters("onSaveInstanceState");
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        sortPresenters("onViewStateRestored");
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.onViewStateRestored(savedInstanceState);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        sortPresenters("onMultiWindowModeChanged");
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.onMultiWindowModeChanged(isInMultiWindowMode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sortPresenters("onActivityResult");
        onBeforePresentersActivityResult();
        // Every presenter receives every result, so each one must check requestCode itself.
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onBeforePresentersActivityResult() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reaches only what the list holds at call time: nothing before onAttach fills it unless
        // presenters were added directly, and nothing after onDetach.
        super.setUserVisibleHint(isVisibleToUser);
        sortPresenters("setUserVisibleHint");
        for (BaseFragBizPresenter observer : mLifeCyclerObservers) {
            observer.setUserVisibleHint(isVisibleToUser);
        }
    }
}
