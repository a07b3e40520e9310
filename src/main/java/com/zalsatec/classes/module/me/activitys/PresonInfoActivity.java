/*
 * Shows the logged-in user's profile and the app version, and sends taps to screens for avatar,
 * phone, nickname and password, to an update dialog, or to logout. Version info is fetched once
 * when the presenter is created. Profile info is fetched on every onResume, so edits made on the
 * child screens show on return. initVersion keeps the server VersionBean that the version row
 * later compares with the installed version. initInfo fills the text fields and remembers the
 * avatar URL that is passed on to the avatar screen. onResume uses the presenter, so
 * initPresenterComple must have run before it.
 */
package com.zalsatec.classes.module.me.activitys;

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
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.application.MApplication;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.utils.DeviceUtil;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.SharedPrefrenceUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.view.CircleImageView;
import com.zalsatec.classes.module.me.activitys.views.IPresonInfoView;
import com.zalsatec.classes.module.me.bean.PersonInfoBean;
import com.zalsatec.classes.module.me.bean.VersionBean;
import com.zalsatec.classes.module.me.presenter.PresonInfoPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IPresonInfoPresenter;

/**
 * 类说明:    个人信息
 *
 * */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_preson_info)
public class PresonInfoActivity extends BaseActivity implements IPresonInfoView {


    @Click @Id(R.id.id_title_menu) private ImageView            ivw_left;
    @Id(R.id.id_title)             private TextView             tvw_title;
    @Id(R.id.tv_phone)             private TextView             tv_phone;
    @Id(R.id.tv_account)           private TextView             tv_account;
    @Id(R.id.tv_name)              private TextView             tv_name;
    @Id(R.id.tv_version)           private TextView             tv_version;
    @Click @Id(R.id.ll_phone)      private LinearLayout         ll_phone;
    @Click @Id(R.id.ll_name)       private LinearLayout         ll_name;
    @Click @Id(R.id.ll_pwd)        private LinearLayout         ll_pwd;
    @Click @Id(R.id.ll_version)    private LinearLayout         ll_version;
    @Click @Id(R.id.tv_exit)       private TextView             tv_exit;
    @Click @Id(R.id.circle_img)    private CircleImageView      circle_img;
    /**
     * Null until initVersion runs; the version click treats null as already up to date.
     */
    private VersionBean bean;
    private IPresonInfoPresenter iPresonInfoPresenter;
    /**
     * Set by the last profile load and passed as is to ModifyAvatarActivity, so it is null if no
     * profile has loaded yet.
     */
    private String imageUrl;
    @Override
    public void initPresenterComple() {
        // Starts as a grey label with the installed version; initVersion recolours it only when
        // the server version is newer.
        tv_version.setTextColor(Color.parseColor("#666666"));
        tv_version.setText("当前版本"+DeviceUtil.getAppVersionName(this));
        iPresonInfoPresenter = new PresonInfoPresenter(this,this);
        //版本信息
        iPresonInfoPresenter.getVersionInfo();

    }

    @Override
    public void initView() {

        tvw_title.setText("个人信息");//标题
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and again after returning from any child screen, which keeps
        // edits from those screens visible.
        iPresonInfoPresenter.getInfo();
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.circle_img:
                Bundle bundle = new Bundle();
                bundle.putString("imageUrl",imageUrl);
                getToActivity(ModifyAvatarActivity.class,bundle);
                break;
            case R.id.id_title_menu://返回
                finish();
                break;
            case R.id.ll_phone:
                Bundle rBundle = new Bundle();
                // The values passed forward are read from the text fields, so before the first
                // profile load they hold whatever the layout shows.
                rBundle.putString("phone",tv_phone.getText().toString().trim());
                getToActivity(BindPhoneActivity.class,rBundle);
                break;
            case R.id.ll_name:
                Bundle rrBundle = new Bundle();
                rrBundle.putString("name",tv_name.getText().toString().trim());
                getToActivity(ModifyNameActivity.class,rrBundle);
                break;
            case R.id.ll_pwd:
                getToActivity(ModifyPwdActivity.class,null);
                break;
            case R.id.ll_version:
                // Versions are compared part by part, numerically where both parts are digits.
                // A null bean also counts as up to date.
                if (bean == null ||DeviceUtil.compareVersion(DeviceUtil.getAppVersionName(this), bean.getVersion_number())>=0) {
                    showMession("已是最新版本");
                } else {
                    // When the server version is newer but has no download address, only a toast
                    // appears and no dialog opens.
                    if(!StringUtil.isEmpty(bean.getDownload_address())){
                        iPresonInfoPresenter.showVersionDialog(bean.getDownload_address());
                    }else{
                        showMession("下载链接为空");
                    }

                }
                break;
            case R.id.tv_exit:

                // Logout clears the app's shared preferences through SharedPrefrenceUtil and
                // closes the screen without calling the presenter.
                SharedPrefrenceUtil.clearSpInfo(MApplication.sharedPreferences);
                finish();
                break;

        }
    }


    //显示版本信息
    @Override
    public void initVersion(VersionBean bean) {
        // The bean is stored before the comparison, so the version click can use it even when the
        // label is left unchanged.
        this.bean = bean;
        MLog.d("versionShow","getAppVersionName:"+DeviceUtil.getAppVersionName(this));
        MLog.d("versionShow","bean.getVersion_number():"+bean.getVersion_number());
        // Only a negative result, where the installed version is older, turns the label red; an
        // equal or newer install keeps the grey label.
        if(DeviceUtil.compareVersion(DeviceUtil.getAppVersionName(this), bean.getVersion_number())<0){
            tv_version.setTextColor(Color.parseColor("#D40A0A"));
            tv_version.setText("最新版本"+DeviceUtil.getAppVersionName(this));
        }
    }

    @Override
    public void initInfo(PersonInfoBean personInfoBean) {
        // A null bean or a null user_info leaves every field and imageUrl as they were.
        if(personInfoBean!=null&&personInfoBean.getUser_info()!=null){
            imageUrl = personInfoBean.getUser_info().getUser_headimg();
            // The same user drawable serves as both placeholder and error image, so a missing or
            // failing URL still shows a default avatar.
            PicassoHelper.load(this,
                    PicassoHelper.imgPath(imageUrl),
                    circle_img,
                    R.drawable.user,
                    R.drawable.user);
            tv_account.setText(personInfoBean.getUser_info().getUser_name());
            tv_name.setText(personInfoBean.getUser_info().getNick_name());
            tv_phone.setText(personInfoBean.getUser_info().getUser_tel());
        }

    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(this,mession);

    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);

    }
}
