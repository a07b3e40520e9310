/*
 * Loads the member's profile and the app's upgrade info, and offers a dialog that sends the user
 * to a download link. getInfo sends request 1000 with the extra headers and getVersionInfo sends
 * request 1001. onCall turns each JSON reply into a PersonInfoBean or a VersionBean with Gson
 * before handing it to the view. Only request 1000 turns on the loading state, but onAfter turns
 * it off for either id. showVersionDialog builds its dialog once and drops it whenever one of its
 * buttons is pressed.
 */
package com.zalsatec.module.me.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.views.IPresonInfoView;
import com.zalsatec.module.me.bean.PersonInfoBean;
import com.zalsatec.module.me.bean.VersionBean;
import com.zalsatec.module.me.presenter.ipresenter.IPresonInfoPresenter;

public class PresonInfoPresenter extends BasePresenterCompl implements IPresonInfoPresenter {

    private IPresonInfoView iPresonInfoView;
    private Context context;
    /**
     * Cached dialog: while it is non-null, the next showVersionDialog reuses it instead of
     * building a new one.
     */
    private Dialog versionDialog;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String getInfo_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String getUpdateInfo_URL = "/api.php";

    public PresonInfoPresenter(IPresonInfoView iPresonInfoView, Context context) {
        this.iPresonInfoView = iPresonInfoView;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void getInfo() {
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Member.memberInfo");
        // Only the profile request carries the extra headers; the upgrade request goes without
        // them.
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getVersionInfo() {
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Config.getAppUpgradeInfo");
        parameter.addBodyParameter("app_type", "Android");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 1000) {
            // The bean is cast straight to String, so this branch relies on the reply arriving as
            // text. An empty string skips parsing and leaves the view unchanged.
            String json = (String) responseBean.getBean();

            if (!StringUtil.isEmpty(json)) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass captures the target type for Gson. A reply of
                // JSON null gives a null bean, which the check below skips.
                PersonInfoBean bean = gson.fromJson(json, new TypeToken<PersonInfoBean>() {
                }.getType());

                if (bean != null) {
                    iPresonInfoView.initInfo(bean);
                }
            }
        } else if (responseBean.getId() == 1001) {
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Gson gson = new Gson();
                VersionBean bean = gson.fromJson(json, new TypeToken<VersionBean>() {
                }.getType());
                if (bean != null) {
                    iPresonInfoView.initVersion(bean);
                }
            }
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        if (errorBean != null) {
            iPresonInfoView.showMession(errorBean.getMessage());
        }
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        // Only the profile request starts the loading state, so the upgrade check runs without a
        // visible indicator.
        if (requestId == 1000) {
            iPresonInfoView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // onRequestEnd runs for both ids, so for request 1001 the view sees an end with no
        // matching start.
        iPresonInfoView.onRequestEnd();
    }

    @Override
    public void showVersionDialog(String url) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_version, null);
        // The update button's listener captures the url when the dialog is built, so a reused
        // dialog opens the url from that first build.
        if (versionDialog == null) {
            versionDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            versionDialog.setContentView(view, lp);
            // An outside touch closes the dialog without clearing versionDialog, so the next call
            // shows that same dialog with its original url.
            versionDialog.setCanceledOnTouchOutside(true);
            TextView tvCancel = versionDialog.findViewById(R.id.tv_cancel);
            TextView tvUpdate = versionDialog.findViewById(R.id.tv_update);
            ImageView ivClose = versionDialog.findViewById(R.id.iv_close);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nulling the field after dismiss makes the next call build a fresh dialog
                    // with the new url.
                    if (versionDialog != null) {
                        versionDialog.dismiss();
                        versionDialog = null;
                    }
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (versionDialog != null) {
                        versionDialog.dismiss();
                        versionDialog = null;
                    }
                }
            });
            tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is closed before the browser intent fires, so it is gone when the
                    // user comes back.
                    if (versionDialog != null) {
                        versionDialog.dismiss();
                        versionDialog = null;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Uri.parse takes the text as given, and ACTION_VIEW lets the system pick an
                    // app for that address.
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    context.startActivity(intent);
                }
            });

            Window dialogWindow = versionDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // The width is 70% of the screen width, truncated: a screen 1000 px wide gives 700 px.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.70);
            layoutParams.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(layoutParams);
        }
        versionDialog.show();
    }
}
