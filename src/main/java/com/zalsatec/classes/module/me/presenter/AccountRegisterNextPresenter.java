/*
 * Registers a new account and shows the registration agreement in a dialog. The constructor
 * requests the agreement at once, and its reply fills the title and content fields that
 * showAgreementDialogDialog later reads. accountRegister posts the username and password. A reply
 * with a usable token stores it and opens the main screen; otherwise the server's message goes to
 * the view. The dialog is built on first display and reused afterwards, so agreement text that
 * arrives after that first display never reaches it.
 */
package com.zalsatec.classes.module.me.presenter;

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
import com.zalsatec.classes.genneral.application.MApplication;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.SharedPrefrenceUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.home.activitys.MainActivity;
import com.zalsatec.classes.module.me.activitys.views.IAccountRegisterNextView;
import com.zalsatec.classes.module.me.presenter.ipresenter.IAccountRegisterNextPresenter;
import com.zzhoujay.richtext.RichText;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRegisterNextPresenter extends BasePresenterCompl implements IAccountRegisterNextPresenter {


    /**
     * Id 1000 is the registration request built in accountRegister.
     */
    @Id(value = 1000)
    @Method(value = AppBaseConfig.Method.POST)
    @HttpRespon
    @Filter(value = MJFilter.class)
    private String accountRegister = "/api.php";

    /**
     * Id 1001 is the agreement fetch started from the constructor.
     */
    @Id(value = 1001)
    @Method(value = AppBaseConfig.Method.POST)
    @HttpRespon
    @Filter(value = MJFilter.class)
    private String registerAgreement = "/api.php";

    private IAccountRegisterNextView iAccountRegisterNextView;
    private Context context;
    private String title;
    private String content;
    private Dialog agreementDialog;//注册协议弹窗

    public AccountRegisterNextPresenter(IAccountRegisterNextView iAccountRegisterNextView, Context context) {
        this.iAccountRegisterNextView = iAccountRegisterNextView;
        this.context = context;
        // Until this reply arrives, title and content stay null, and a dialog opened earlier
        // leaves its title and content views unset for good.
        registerAgreement();
    }

    /**
     * 注册
     *
     * @param username
     * @param password
     */
    @Override
    public void accountRegister(String username, String password) {
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Login.usernameRegister");
        parameter.addBodyParameter("username", username);
        parameter.addBodyParameter("password", password);
        // The username is sent a second time as account.
        parameter.addBodyParameter("account", username);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 注册协议
     *
     */
    public void registerAgreement() {
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Login.registerAgreement");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        try {
            if (responseBean.getId() == 1000) {
                JSONObject object = new JSONObject(responseBean.getBean().toString());
                int code = object.optInt("code");
                // Any code except -1 with a non-empty token is treated as success; this differs from
                // login, which requires code 1.
                if (code != -1 && !StringUtil.isEmpty(object.optString("token"))) {
                    String token = object.optString("token");
                    // Same sp_token_key preference that the login presenter writes.
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                            "sp_token_key", token);
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                } else {
                    String failTitle = object.optString("message");
                    iAccountRegisterNextView.showMession(failTitle);
                }
            }else if (responseBean.getId() == 1001) {
                JSONObject object = new JSONObject(responseBean.getBean().toString());
                // optString stores an empty string for a missing field rather than null.
                content = object.optString("content");
                title =  object.optString("title");
            }
        } catch (JSONException e) {
            // A malformed reply to either request is only logged, and no view callback runs for
            // it.
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int tag, ErrorBean errorBean) {
        super.onFalue(tag, errorBean);
        if (errorBean != null) {
            iAccountRegisterNextView.showMession(errorBean.getMessage());
        }
    }

    @Override
    public void onBefore(int tag) {
        super.onBefore(tag);
        // Shows the loading state for both ids, including the agreement fetch started from the
        // constructor.
        iAccountRegisterNextView.onRequestStart();
    }

    @Override
    public void onAfter(int tag) {
        super.onAfter(tag);
        iAccountRegisterNextView.onRequestEnd();
    }

    @Override
    public void showAgreementDialogDialog() {
        // The layout is inflated on every call, but only the first call's view is attached; later
        // calls reuse the dialog built below.
        View popupWinContent = LayoutInflater.from(context).inflate(R.layout.dialog_agreement,null);
        if(agreementDialog==null){
            agreementDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            agreementDialog.setContentView(popupWinContent, params);
            agreementDialog.setCanceledOnTouchOutside(true);
            // These lookups search the dialog's content, so they must stay after setContentView or
            // they would find nothing.
            TextView tvTitle = (TextView) agreementDialog.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) agreementDialog.findViewById(R.id.tv_content);
            if(!StringUtil.isEmpty(title)){
                tvTitle.setText(title);
            }
            if(!StringUtil.isEmpty(content)){
                // LinkMovementMethod lets links inside the rendered HTML respond to taps, and
                // RichText renders the agreement HTML into the view.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                RichText.fromHtml(content).into(tvContent);
            }
            Window dialogWindow = agreementDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is 80% of the screen, truncated to an int: on a 1080-pixel-wide screen, 1080 *
            // 0.8 = 864 pixels.
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        // Reached on every call, so a dismissed dialog is shown again with the content it was
        // first built with.
        agreementDialog.show();
    }

    @Override
    public void showEmptyView(int tag) {

    }

    @Override
    public void showErrorMsg(int tag, ErrorBean errorBean) {

    }
}
