/*
 * Contract between a presenter and its view: attach, detach, and register RxJava disposables for
 * later cancellation.
 */
package com.zalsatec.base.mvp;

import io.reactivex.disposables.Disposable;

public interface IBasePresenter<V extends IBaseView> {

    void attachView(V view);

    void detachView();

    /**
     * 添加由RxJava声明的disposable 控制器
     * 便于在界面Destroy时，或者必要时期，取消网络请求
     */
    void addRxSubscribe(Disposable disposable);

}
