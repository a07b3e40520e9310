/*
 * Sends the new nickname to the server as one POST request, with id 1000 and the operation
 * "System.Member.modifynickname". The lifecycle callbacks show and end the progress view around
 * the request. A success shows a confirmation and finishes the screen, and a failure shows the
 * server's message. The context must be a BaseActivity, because the success path casts it in order
 * to finish.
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
import com.zalsatec.classes.module.me.activitys.views.IModifyNameView;
import com.zalsatec.classes.module.me.presenter.ipresenter.IModifyNamePresenter;

/**
 * 描述：修改名字的数据逻辑层
 */

public class ModifyNamePresenter extends BasePresenterCompl implements IModifyNamePresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String modify_URL = "/api.php";

    private IModifyNameView iModifyNameView;
    private Context context;

    public ModifyNamePresenter(IModifyNameView iModifyNameView, Context context) {
        this.iModifyNameView = iModifyNameView;
        this.context = context;
    }

    @Override
    public void showEmptyView(int types) {

    }

    @Override
    public void showErrorMsg(int types, ErrorBean errorBean) {

    }

    @Override
    public void modifyName(String nickname) {
        // Id 1000 matches the annotated field above, and onCall checks for that same id to know
        // that this request succeeded.
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Member.modifynickname");
        parameter.addBodyParameter("nickname", nickname);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // The confirmation is shown before the activity is finished. The cast fails if the
        // presenter was created with a context that is not a BaseActivity.
        if (responseBean.getId() == 1000) {
            iModifyNameView.showMession("修改成功");
            ((BaseActivity)context).finish();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        if (errorBean != null) {
            iModifyNameView.showMession(errorBean.getMessage());
        }
    }
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iModifyNameView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iModifyNameView.onRequestEnd();
    }
}
