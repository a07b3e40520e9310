/*
 * Base presenter that holds a view and a context between attachView/initContext and detachView. It
 * also collects RxJava Disposables so that detaching cancels them all together. The
 * CompositeDisposable is created lazily on the first addSubscribe. Clearing it disposes every held
 * subscription but leaves the container usable for later adds.
 */
package com.zalsatec.base.mvp;

import android.content.Context;
import android.support.annotation.CallSuper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class AbsPresenter<V extends IBaseView>
        implements IBasePresenter<V> {

    protected V mView;
    protected Context mContext;
    protected CompositeDisposable mCompositeDisposable;

    @CallSuper
    @Override
    public void attachView(V view) {
        mView = view;
    }

    public void initContext(Context context) {
        mContext = context;
    }

    @CallSuper
    @Override
    public void detachView() {
        mView = null;
        mContext = null;
        cancelNetworkRequests();
    }

    /**
     * 取消网络请求
     * 避免出现内存泄露等问题
     */
    public void cancelNetworkRequests() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * 添加由RxJava声明的disposable 控制器
     * 便于在界面Destroy时，或者必要时期，取消网络请求
     */
    @Override
    public final void addRxSubscribe(Disposable disposable) {
        // Final, so the public entry always goes through addSubscribe, which subclasses may
        // override.
        addSubscribe(disposable);
    }

    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected void removeSubscribe(Disposable disposable) {
        // Does nothing when nothing was ever added or the disposable is null.
        if (mCompositeDisposable == null || disposable == null) {
            return;
        }
        if (!disposable.isDisposed()) {
            // Disposes explicitly before removing, so a removed subscription is also cancelled.
            disposable.dispose();
        }
        mCompositeDisposable.remove(disposable);
    }
}
