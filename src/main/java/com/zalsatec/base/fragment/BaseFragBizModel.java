/*
 * Base for business models owned by a fragment presenter: the presenter injects its context and
 * itself, and subclasses register RxJava subscriptions so that onDestroy, called from the
 * presenter's onDestroy, drops both references and disposes every subscription at once.
 */
package com.zalsatec.base.fragment;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Description:所有业务Model的基类，所有Model类都需要继承该类
 * 改类主要封装了以下功能
 * 1:获取相应的Presenter和Context
 * 2:统一管理请求中的异步订阅，销毁时统一清除
 */

public abstract class BaseFragBizModel<P extends BaseFragBizPresenter> {

    protected P        mPresenter;

    private CompositeDisposable mCompositeDisposable;

    protected Context mContext;

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }


    protected void addSubscribe(Disposable disposable) {
        // Created on first use; clear in onDestroy leaves it usable, so subscriptions added
        // afterwards are still collected.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected void removeSubscribe(Disposable disposable) {
        if (mCompositeDisposable != null && disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            mCompositeDisposable.remove(disposable);
        }
    }


    public void onDestroy() {
        mContext = null;
        mPresenter = null;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }


}
