/*
 * Shows the signed-in user's profile and the app version, and sends taps to the edit, avatar,
 * version-update and sign-out actions. initPresenterComple creates the presenter and asks it for
 * the latest version. onResume asks for the profile every time the screen returns, so values
 * changed on the edit screens appear when the user comes back. The presenter answers through
 * initVersion and initInfo, which fill the views and cache the VersionBean and the avatar url that
 * later taps read. onRequestStart and onRequestEnd wrap each request in a progress dialog.
 */
package com.zalsatec.module.me.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.basic.data.http.NetworkInitor;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.utils.DeviceUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.view.CircleImageView;
import com.zalsatec.module.me.activity.views.IPresonInfoView;
import com.zalsatec.module.me.bean.PersonInfoBean;
import com.zalsatec.module.me.bean.VersionBean;
import com.zalsatec.module.me.presenter.PresonInfoPresenter;
import com.zalsatec.module.me.presenter.ipresenter.IPresonInfoPresenter;

/**
 * 个人信息
 */
@Head(R.layout.layout_head)
@Layout(R.layout.activity_preson_info)
public class PresonInfoActivity extends BaseActivity implements IPresonInfoView {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Click
    @Id(R.id.ll_name)
    private LinearLayout ll_name;
    @Click
    @Id(R.id.ll_pwd)
    private LinearLayout ll_pwd;
    @Click
    @Id(R.id.ll_phone)
    private LinearLayout ll_phone;
    @Click
    @Id(R.id.ll_version)
    private LinearLayout ll_version;


    @Id(R.id.tv_account)
    private TextView tv_account;
    @Id(R.id.tv_name)
    private TextView tv_name;
    @Id(R.id.tv_phone)
    private TextView tv_phone;
    @Id(R.id.tv_version)
    private TextView tv_version;

    @Click
    @Id(R.id.circle_img)
    private CircleImageView circle_img;

    @Click
    @Id(R.id.tv_exit)
    private TextView tv_exit;

    /**
     * Assigned only in initPresenterComple, yet onResume uses it, so initPresenterComple must have
     * run before the first onResume.
     */
    private IPresonInfoPresenter iPresonInfoPresenter;

    /**
     * Latest version reported by the server; the version row's tap reads it.
     */
    private VersionBean bean;
    /**
     * Avatar url from the last profile reply, null until initInfo runs; the avatar tap passes it
     * to the next screen.
     */
    private String imageUrl;

    @Override
    public void initPresenterComple() {
            // Default look is grey text with the installed version name, which stays unless
            // initVersion finds a newer server version.
            tv_version.setTextColor(Color.parseColor("#666666"));
            tv_version.setText("当前版本"+DeviceUtil.getAppVersionName(this));
        iPresonInfoPresenter = new PresonInfoPresenter(this, this);
        iPresonInfoPresenter.getVersionInfo();
    }

    @Override
    public void initView() {
        tvw_title.setText("个人信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched again on every resume, the first one included, so the name or
        // phone edited in a child screen shows on return.
        iPresonInfoPresenter.getInfo();
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_pwd:
                getToActivity(ModifyPwdActivity.class, null);
                break;
            case R.id.ll_name:
                // The edit screen receives the nickname currently shown, trimmed, under "name";
                // the phone row does the same under "phone".
                Bundle bundle = new Bundle();
                bundle.putString("name", tv_name.getText().toString().trim());
                getToActivity(ModifyNameActivity.class, bundle);
                break;
            case R.id.ll_phone:
                Bundle bundle1 = new Bundle();
                bundle1.putString("phone", tv_phone.getText().toString().trim());
                getToActivity(BindPhoneActivity.class, bundle1);
                break;
            case R.id.tv_exit:
                // Blanks the token for both GET and POST parameters and drops the stored
                // "token_key", so later requests and later launches carry no login; the screen
                // then just closes.
                NetworkInitor.setGetParamsInterceptor("token", "");
                NetworkInitor.setPostParamsInterceptor("token", "");
                SPUtils.remove("token_key");
                finish();
                break;
            case R.id.ll_version:
                // bean stays null until initVersion runs, so a tap before the version reply falls
                // through to the "up to date" message. The versions are compared field by field as
                // numbers.
                if (null != bean && DeviceUtil.compareVersion(DeviceUtil.getAppVersionName(this), bean.getVersion_number()) < 0) {
                    // A newer version with an empty download address only produces a toast, and no
                    // dialog opens.
                    if (!StringUtil.isEmpty(bean.getDownload_address())) {
                        iPresonInfoPresenter.showVersionDialog(bean.getDownload_address());
                    }else{
                        showMession("下载链接为空");
                    }
                } else {
                    showMession("已是最新版本");
                }
                break;
            case R.id.circle_img:
                //头像预览
                Intent intent = new Intent(this, ModifyAvatarActivity.class);
                // imageUrl is still null here if the profile reply has not arrived yet.
                Bundle bundle2 = new Bundle();
                bundle2.putString("imageUrl", imageUrl);
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initVersion(VersionBean bean) {
        this.bean = bean;
        MLog.d("versionShow","getAppVersionName:"+DeviceUtil.getAppVersionName(this));
        MLog.d("versionShow","bean.getVersion_number():"+bean.getVersion_number());
        // A negative comparison is taken to mean the installed version is older, for example an
        // installed 1.0.3 against 1.0.4 on the server; the row then turns red and reads
        // "最新版本1.0.3".
        if (DeviceUtil.compareVersion(DeviceUtil.getAppVersionName(this), bean.getVersion_number()) < 0) {
            tv_version.setTextColor(Color.parseColor("#D40A0A"));
            tv_version.setText("最新版本"+DeviceUtil.getAppVersionName(this));
        }
    }

    @Override
    public void initInfo(PersonInfoBean bean) {
        // A null bean or a missing user_info leaves every view and imageUrl unchanged.
        if (bean != null && bean.getUser_info() != null) {
            imageUrl = bean.getUser_info().getUser_headimg();
            // The user drawable is both the placeholder and the error image, so an empty or
            // failing url still shows a default avatar.
            PicassoHelper.load(this, PicassoHelper.imgPath(imageUrl), circle_img, R.drawable.user, R.drawable.user);
            tv_account.setText(bean.getUser_info().getUser_name());
            tv_name.setText(bean.getUser_info().getNick_name());
            tv_phone.setText(bean.getUser_info().getUser_tel());
        }
    }

    @Override
    public void showMession(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(PresonInfoActivity.this, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg();
    }
}
