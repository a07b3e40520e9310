/*
 * Presenter for a web-content screen that keeps its context and view and sends no requests of its
 * own; its only behaviour beyond the base class is forwarding error messages to the view.
 */
package com.zalsatec.module.me.presenter;

import android.content.Context;

import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.module.me.activity.views.IH5View;
import com.zalsatec.module.me.presenter.ipresenter.IH5Presenter;

public class H5Presenter extends BasePresenterCompl implements IH5Presenter {
    Context context;

    public H5Presenter(Context context,IH5View mIH5View){
        this.context = context;
        this.mIH5View = mIH5View;
    }

    IH5View mIH5View;


    /**
     * Reads the message without a null check, so the error bean passed here must not be null.
     */
    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        mIH5View.showMession(bean.getMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> callBackData) {
        super.onCall(callBackData);
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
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
