/*
 * Changes the account password with one POST request, with id 1000 and the operation
 * "System.Member.modifyPassword". Both the old and the new password are sent as body parameters,
 * and the header parameters are added before execute. The progress view is shown before the
 * request and ended after it. A success shows a confirmation and finishes the activity, while a
 * failure shows the error message when one is given. The context must be a BaseActivity for that
 * finish to work.
 */
package com.zalsatec.classes.module.me.presenter;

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
import com.zalsatec.classes.module.me.activitys.views.IModifyPwdView;
import com.zalsatec.classes.module.me.presenter.ipresenter.IModifyPwdPresenter;

/**
 * 描述：修改密码数据处理
 */

public class ModifyPwdPresenter extends BasePresenterCompl implements IModifyPwdPresenter{

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String modify_URL = "/api.php";
    private IModifyPwdView iModifyPwdView;
    private Context context;

    public ModifyPwdPresenter(IModifyPwdView iModifyPwdView,Context context) {
        this.iModifyPwdView=iModifyPwdView;
        this.context=context;
    }

    @Override
    public void showEmptyView(int types) {

    }

    @Override
    public void showErrorMsg(int types, ErrorBean errorBean) {

    }

    /**
     * 进行修改
     * @param oldPwd
     * @param newPwd
     */
    @Override
    public void modifyPwd(String oldPwd, String newPwd) {
        // Header parameters are added after the body parameters, just before the request is run.
        Parameter parameter=getParameter(1000,this);
        parameter.addBodyParameter("method","System.Member.modifyPassword");
        parameter.addBodyParameter("old_password",oldPwd);
        parameter.addBodyParameter("new_password",newPwd);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Only id 1000 closes the screen. The cast to BaseActivity means the constructor must be
        // given an activity context, not an application one.
        if (responseBean.getId()==1000){
            iModifyPwdView.showMession("修改成功");
            ((BaseActivity)context).finish();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // When there is no error object the failure is silent, and the screen stays open for
        // another try.
        if (errorBean!=null){
            iModifyPwdView.showMession(errorBean.getMessage());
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
}
