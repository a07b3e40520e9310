/*
 * Asks the server for the outcome of a payment by its trade number and passes the reply to the
 * pay-result screen as a JSON object. getPayResult sends request id 1000, which is the same number
 * as the @Id on payInfo and the only id onCall acts on. onBefore and onAfter tell the view when to
 * show and hide its loading state.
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
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.module.me.activity.views.IPayResultView;
import com.zalsatec.module.me.presenter.ipresenter.IPayResultPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultPresenter extends BasePresenterCompl implements IPayResultPresenter {
    /**
     * 接口类
     */
    private IPayResultView iPayResultView;
    private Context context;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String payInfo = "/api.php";

    public PayResultPresenter(IPayResultView iPayResultView, Context context) {
        this.iPayResultView = iPayResultView;
        this.context = context;

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void getPayResult(String out_trade_no) {
        // Id 1000 ties this call to payInfo's annotations and to the check in onCall, so all three
        // must change together.
        Parameter parameter = getParameter(1000, this);
        // Every URL field points at the same /api.php path, so the method body value is what picks
        // the server action.
        parameter.addBodyParameter("method", "System.Pay.payInfo");
        parameter.addBodyParameter("out_trade_no", out_trade_no);
        // The headers from AddRequestHeader are attached before execute, so they go out with this
        // request.
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // The bean is turned into a string and parsed again. If that text is not a JSON object,
        // the catch only logs it and updateResult is never called.
        if (responseBean.getId() == 1000) {
            try {
                JSONObject object = new JSONObject(responseBean.getBean().toString());
                iPayResultView.updateResult(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFalue(int rquestId, ErrorBean errorBean) {
        // Failures are left to the base class, and nothing here reaches the view.
        super.onFalue(rquestId, errorBean);
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iPayResultView.onRequestStart();
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        iPayResultView.onRequestEnd();
    }
}
