/*
 * Sends a password change. modifyPwd posts the old and new password as request 1000, and onBefore
 * and onAfter show the view's loading state around the call. On a reply, onCall shows a success
 * message and finishes the activity. On a failure, onFalue shows the server message and the screen
 * stays open.
 */
package com.zalsatec.module.me.presenter;

import android.content.Context;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.module.me.activity.views.IModifyPwdView;
import com.zalsatec.module.me.presenter.ipresenter.IModifyPwdPresenter;

/**
 * 修改密码
 */

public class ModifyPwdPresenter extends BasePresenterCompl implements IModifyPwdPresenter {

    /**
     * Cast to BaseActivity in onCall, so it must be the hosting activity.
     */
    private Context context;
    private IModifyPwdView iModifyPwdView;

    public ModifyPwdPresenter(IModifyPwdView iModifyPwdView, Context context) {
        this.iModifyPwdView = iModifyPwdView;
        this.context = context;
    }

    /**
     * This POST descriptor is tied by id 1000 to modifyPwd and to the branch in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String modify_URL = "/api.php";

    @Override
    public void modifyPwd(String oldpwd,String newpwd) {
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method","System.Member.modifyPassword");
        // Both passwords are sent as given; this method runs no checks on them.
        parameter.addBodyParameter("old_password",oldpwd);
        parameter.addBodyParameter("new_password",newpwd);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // The body is not read. Any reply routed here as id 1000 is treated as success and ends
        // the screen.
        if(bean.getId() == 1000){//修改密码
            iModifyPwdView.showMession("修改成功");
            ((BaseActivity)context).finish();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        // A null error produces no message.
        if(error !=null) {
            iModifyPwdView.showMession(error.getMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iModifyPwdView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iModifyPwdView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int type) {

    }

    @Override
    public void showErrorMsg(int type, ErrorBean info) {

    }
}
