/*
 * Registers a user by username and password and can show the registration agreement in a dialog.
 * The constructor fetches the agreement (1001) at once and keeps its title and HTML content. A
 * successful registration (1000) handles the returned token as login does and opens the main
 * screen. The agreement dialog is built on first show and then reused. A new agreement reply
 * clears the cached dialog so the next show rebuilds it with the new text. Both requests drive the
 * view's loading state through onBefore and onAfter.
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
import com.zalsatec.module.me.activity.views.IAccountRegisterNextView;
import com.zalsatec.module.me.presenter.ipresenter.IAccountRegisterNextPresenter;
import com.zzhoujay.richtext.RichText;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRegisterNextPresenter extends BasePresenterCompl implements IAccountRegisterNextPresenter {

    @Id(1000)
    @HttpRespon
    @Filter(MJFilter.class)   //数据过滤
    @Method(AppBaseConfig.Method.POST)
    private String accountRegister = "/api.php";

    @Id(1001)
    @HttpRespon
    @Filter(MJFilter.class)   //数据过滤
    @Method(AppBaseConfig.Method.POST)
    private String registerAgreement = "/api.php";

    private IAccountRegisterNextView iAccountRegisterNextView;
    private Context context;
    private String content, title;
    private Dialog agreementDialog;

    public AccountRegisterNextPresenter(IAccountRegisterNextView iAccountRegisterNextView, Context context) {
        this.iAccountRegisterNextView = iAccountRegisterNextView;
        this.context = context;
        // Fetched during construction so the agreement text is usually ready before the user asks
        // for it.
        registerAgreement();
    }

    @Override
    public void accountRegister(String username, String password) {
        Parameter params = getParameter(1000, this);
        params.addBodyParameter("method", "System.Login.usernameRegister");
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", password);
        // The username is sent twice, once as username and once as account.
        params.addBodyParameter("account", username);
        OKHttpImple.getInstance().execute(params);
    }

    public void registerAgreement() {
        Parameter params = getParameter(1001, this);
        params.addBodyParameter("method", "System.Login.registerAgreement");
        OKHttpImple.getInstance().execute(params);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        try {
            if (responseBean.getId() == 1000) {
                JSONObject jsonObject = new JSONObject(responseBean.getBean().toString());
                // A reply counts as success only when its code is not -1 and it carries a
                // non-empty token.
                if (jsonObject.optInt("code") != -1 && !StringUtil.isEmpty(jsonObject.optString("token"))) {
                    // Same token handling as login: both interceptors get the token, it is stored
                    // under token_key, then the main screen starts.
                    String token = jsonObject.optString("token");
                    NetworkInitor.setGetParamsInterceptor("token", token);
                    NetworkInitor.setPostParamsInterceptor("token", token);
                    SPUtils.put("token_key", token);
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                } else {
                    String msg = jsonObject.optString("message");
                    iAccountRegisterNextView.showMession(msg);
                }
            } else if (responseBean.getId() == 1001) {
                JSONObject jsonObject = new JSONObject(responseBean.getBean().toString());
                // optString returns an empty string for a missing key, and the dialog treats that
                // as no title or content.
                content = jsonObject.optString("content");
                title = jsonObject.optString("title");
                // Clearing the cached dialog makes the next show rebuild it with this title and
                // content. A dialog opened before this reply keeps the layout's default text.
                agreementDialog = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int mWhat, ErrorBean errorBean) {
        super.onFalue(mWhat, errorBean);
        if (errorBean != null) {
            iAccountRegisterNextView.showMession(errorBean.getMessage());
        }
    }

    @Override
    public void onBefore(int mWhat) {
        super.onBefore(mWhat);
        iAccountRegisterNextView.onRequestStart();
    }

    @Override
    public void onAfter(int mWhat) {
        super.onAfter(mWhat);
        iAccountRegisterNextView.onRequestEnd();
    }

    @Override
    public void showAgreementDialogDialog() {
        //填充布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null);
        // Building only when null means the same dialog instance is reused across shows until a
        // new agreement reply clears it.
        if (agreementDialog == null) {
            agreementDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            agreementDialog.setContentView(view, params);
            agreementDialog.setCanceledOnTouchOutside(true);

            TextView title_tv = agreementDialog.findViewById(R.id.tv_title);
            TextView content_tv = agreementDialog.findViewById(R.id.tv_content);
            if (!StringUtil.isEmpty(title)) {
                title_tv.setText(title);
            }
            if (!StringUtil.isEmpty(content)) {
                // LinkMovementMethod makes links in the rendered HTML tappable, and RichText
                // renders content into the text view.
                content_tv.setMovementMethod(LinkMovementMethod.getInstance());
                RichText.fromHtml(content).into(content_tv);
            }

            Window dialogWindow = agreementDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // The dialog is 80% of the screen width and centred. For example, a 1080 px wide
            // screen gives (int)(1080 × 0.8) = 864 px.
            double percent = 0.8;
            p.width = (int) (ScreenUtils.getScreenWidth(context) * percent);
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }
        agreementDialog.show();
    }

    @Override
    public void showEmptyView(int mWhat) {

    }

    @Override
    public void showErrorMsg(int mWhat, ErrorBean errorBean) {

    }


}
