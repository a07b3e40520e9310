/*
 * Presenter for the H5 screen. It only reacts to errors: it shows the error's message on the view.
 * Empty-view requests are ignored, and each request lifecycle callback just defers to
 * BasePresenterCompl.
 */
package com.zalsatec.classes.module.me.presenter;

import android.content.Context;

import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.module.me.activitys.views.IH5View;
import com.zalsatec.classes.module.me.presenter.ipresenter.IH5Presenter;

public class H5Presenter extends BasePresenterCompl implements IH5Presenter {
    Context context;
    IH5View mIH5View;

    public H5Presenter(Context mContext, IH5View mIH5View) {
        this.context = mContext;
        this.mIH5View = mIH5View;
    }

    @Override
    public void showEmptyView(int types) {

    }

    @Override
    public void showErrorMsg(int types, ErrorBean errorBean) {
        // errorBean must not be null here, because its message is read without the null check the
        // other presenters use.
        mIH5View.showMession(errorBean.getMessage());
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);

    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }
}
