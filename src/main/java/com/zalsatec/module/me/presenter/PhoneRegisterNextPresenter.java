/*
 * Drives the registration step that sends an SMS code, registers the number and shows the
 * registration agreement. The constructor already fires registerAgreement (request 1000), whose
 * reply fills the title and content fields that showAgreementDialogDialog renders. getCode (1002)
 * returns a record_id to the view, and mobileRegister (1001) sends it back with the code. A
 * successful registration stores the token and opens MainActivity just as login does. Any failure
 * that carries an error bean shows its message and cancels the view's timer.
 */
package com.zalsatec.module.me.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.zalsatec.R;
import com.zalsatec.basic.data.http.NetworkInitor;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.me.activity.views.IPhoneRegisterNextView;
import com.zalsatec.module.me.presenter.ipresenter.IPhoneRegisterNextPresenter;
import com.zzhoujay.richtext.RichText;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegisterNextPresenter extends BasePresenterCompl implements IPhoneRegisterNextPresenter {
    /**
     * 接口类
     */
    private IPhoneRegisterNextView iPhoneRegisterNextView;
    private Context context;
    /**
     * Built lazily by showAgreementDialogDialog and reused afterwards. It is set back to null when
     * new agreement text arrives, so the next show rebuilds it.
     */
    private Dialog agreementDialog;
    /**
     * Holds the HTML body of the agreement from the 1000 reply and stays null until that reply
     * arrives.
     */
    private String content;
    private String title;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String registerAgreement_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String mobileRegister_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String sendDynamicCode_URL = "/api.php";

    public PhoneRegisterNextPresenter(IPhoneRegisterNextView iPhoneRegisterNextView, Context context) {
        this.iPhoneRegisterNextView = iPhoneRegisterNextView;
        this.context = context;
        // The agreement request starts as soon as the presenter exists, so the text can arrive
        // before the dialog is first opened. A dialog shown earlier is rebuilt once the text does
        // arrive.
        registerAgreement();
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void getCode(String account) {
        // 1002 pairs with sendDynamicCode_URL, and its key and type match the login screen's code
        // request.
        Parameter parameter = getParameter(1002, this);
        parameter.addBodyParameter("method", "System.Send.sendDynamicCode");
        parameter.addBodyParameter("account", account);
        parameter.addBodyParameter("key", "register_validate");
        parameter.addBodyParameter("type", "sms");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void mobileRegister(String username, String password, String code, String record_id) {
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Login.mobileRegisterAPI");
        parameter.addBodyParameter("username", username);
        parameter.addBodyParameter("password", password);
        // The phone number goes out twice, as username and as account.
        parameter.addBodyParameter("account", username);
        parameter.addBodyParameter("code", code);
        // record_id is the value onCall passed to setRecordId from the 1002 reply.
        parameter.addBodyParameter("record_id", record_id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void registerAgreement() {
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Login.registerAgreement");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        try {
            if (responseBean.getId() == 1000) {
                JSONObject object = new JSONObject(responseBean.getBean().toString());
                // optString turns a missing field into an empty string, which the dialog then
                // skips.
                content = object.optString("content");
                title = object.optString("title");
                // Clearing the cached dialog makes the next showAgreementDialogDialog build a new
                // one with this title and content. Without this, a dialog opened before the reply
                // would keep its empty text.
                agreementDialog = null;
            } else if (responseBean.getId() == 1001) {
                JSONObject object = new JSONObject(responseBean.getBean().toString());
                // Same rule as login: anything but code -1 with a token is success, the token is stored
                // in both interceptors and in token_key, then the main screen opens.
                if (object.optInt("code") != -1 && !StringUtil.isEmpty(object.optString("token"))) {
                    String token = object.optString("token");
                    NetworkInitor.setGetParamsInterceptor("token", token);
                    NetworkInitor.setPostParamsInterceptor("token", token);
                    SPUtils.put("token_key", token);
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                } else {
                    String message = object.optString("message");
                    iPhoneRegisterNextView.showMession(message);
                }
            } else if (responseBean.getId() == 1002) {
                JSONObject object = new JSONObject(responseBean.getBean().toString());
                String recordId = object.optString("record_id");
                iPhoneRegisterNextView.setRecordId(recordId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        // Any failed request that carries an error bean cancels the timer, including the agreement
        // and register calls.
        if (errorBean != null) {
            iPhoneRegisterNextView.showMession(errorBean.getMessage());
            iPhoneRegisterNextView.cancelTimer();
        }
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iPhoneRegisterNextView.onRequestStart();
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        iPhoneRegisterNextView.onRequestEnd();
    }

    @Override
    public void showAgreementDialogDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null);
        // The dialog is built once for each cache lifetime; later calls just show the existing
        // dialog again.
        if (agreementDialog == null) {
            agreementDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            agreementDialog.setContentView(view, lp);
            agreementDialog.setCanceledOnTouchOutside(true);
            TextView tvTitle = agreementDialog.findViewById(R.id.tv_title);
            TextView tvContent = agreementDialog.findViewById(R.id.tv_content);
            // An empty title or content leaves the layout's own text in place, for example when
            // the agreement reply has not come yet.
            if (!StringUtil.isEmpty(title)) {
                tvTitle.setText(title);
            }
            if (!StringUtil.isEmpty(content)) {
                // LinkMovementMethod makes links in the HTML tappable, and RichText renders the
                // HTML into the view.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                RichText.fromHtml(content).into(tvContent);
            }

            Window dialogWindow = agreementDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // The width is 80% of the screen width, truncated: a screen 720 px wide gives 576 px.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.80);
            layoutParams.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(layoutParams);
        }
        agreementDialog.show();
    }
}
