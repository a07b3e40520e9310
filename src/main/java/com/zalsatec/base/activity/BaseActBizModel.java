/*
 * Base for an activity's model: the presenter's setHostActivity passes in the context and the
 * presenter itself, and the model gathers RxJava subscriptions so they can all be cancelled
 * together. onDestroy drops both references and disposes every subscription still held.
 */
package com.zalsatec.base.activity;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Description:Activity业务Model的基类，所有Activity的Model类都需要继承该类
 * 该类主要封装了以下功能
 * 1:获取相应的Presenter和Context
 * 2:统一管理请求中的异步订阅，销毁时统一清除
 */

public abstract class BaseActBizModel<P extends BaseActBizPresenter> {

    protected P        mPresenter;

    /**
     * Created lazily on the first addSubscribe, so it stays null for models that never subscribe.
     */
    private CompositeDisposable mCompositeDisposable;

    protected Context mContext;

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }


    /**
     * Any Disposable added here is disposed when onDestroy clears the container; to stop one
     * earlier, pass it to removeSubscribe.
     */
    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Disposes before removing, so a removed subscription never keeps running; null arguments are
     * ignored.
     */
    protected void removeSubscribe(Disposable disposable) {
        if (mCompositeDisposable != null && disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            mCompositeDisposable.remove(disposable);
        }
    }


    /**
     * Called from the presenter's onDestroy: pending requests are disposed, so no answer reaches a
     * closed activity.
     */
    public void onDestroy() {
        mContext = null;
        mPresenter = null;
        if (mCompositeDisposable != null) {
            // clear disposes everything added but leaves the container usable, so addSubscribe
            // still works after onDestroy.
            mCompositeDisposable.clear();
        }
    }


}
