/*
 * Sends a nickname change and reacts to the result. modifyName posts the new name as request 1000,
 * and onBefore and onAfter wrap the call in the view's loading state. onCall shows a success
 * message and closes the screen. A failure only shows the server's error message and leaves the
 * screen open.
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
import com.zalsatec.module.me.activity.views.IModifyNameView;
import com.zalsatec.module.me.presenter.ipresenter.IModifyNamePresenter;

public class ModifyNamePresenter extends BasePresenterCompl implements IModifyNamePresenter {

    /**
     * Must be the hosting BaseActivity, because onCall casts it in order to finish the screen.
     */
    private Context context;
    private IModifyNameView iModifyNameView;

    public ModifyNamePresenter(IModifyNameView iModifyNameView, Context context) {
        this.iModifyNameView = iModifyNameView;
        this.context = context;
    }

    /**
     * Id 1000 ties this POST descriptor to the getParameter call in modifyName and to the check in
     * onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String modify_URL = "/api.php";

    @Override
    public void modifyName(String nickname) {
        Parameter parameter = getParameter(1000, this);
        // The method body parameter names the server action. The nickname is sent as given; this
        // method does no checks on it.
        parameter.addBodyParameter("method","System.Member.modifynickname");
        parameter.addBodyParameter("nickname",nickname);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // Any reply with id 1000 counts as success and its body is not read. The activity finishes
        // right after the message is shown.
        if(bean.getId() == 1000){//修改
            iModifyNameView.showMession("修改成功");
            ((BaseActivity)context).finish();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        // A null error shows nothing, and the screen stays open.
        if(error !=null) {
            iModifyNameView.showMession(error.getMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
            // Every request id starts the loading state, and onAfter ends it.
            iModifyNameView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iModifyNameView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int type) {

    }

    @Override
    public void showErrorMsg(int type, ErrorBean info) {

    }
}
