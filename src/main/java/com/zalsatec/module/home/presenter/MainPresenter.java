/*
 * Drives the main screen: switches between four tab fragments, turns a double back press into app
 * exit and checks for an app upgrade. The constructor sends the upgrade request at once. Its reply
 * comes back through onCall with id 1001 and may open a cached update dialog. Tab fragments are
 * created on first selection and kept in fields, so later switches only hide and show existing
 * instances.
 */
package com.zalsatec.module.home.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.cn.org.framework.classes.manager.ActivityTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.DeviceUtil;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.cart.fragement.CartFragment;
import com.zalsatec.module.goods.fragement.CategoryFragment;
import com.zalsatec.module.home.activitys.views.IMainView;
import com.zalsatec.module.home.fragement.HomeFragment;
import com.zalsatec.module.home.presenter.ipresenter.IMainPresenter;
import com.zalsatec.module.me.bean.VersionBean;
import com.zalsatec.module.me.fragement.MeFragment;

public class MainPresenter extends BasePresenterCompl implements IMainPresenter  {


    private IMainView iMainView;
    private FragmentManager fm;
    private HomeFragment homeFragment;
    private CategoryFragment categoryFragment;
    private CartFragment cartFragment;
    private MeFragment meFragment;

    /**
     * POST request id 1001, sent by getVersionInfo and matched in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String getUpdateInfo_URL = "/api.php";

    private Context context;

    public MainPresenter(Context context, IMainView iMainView, FragmentManager fm) {
        this.iMainView = iMainView;
        this.fm = fm;
        this.context = context;
        // Fires as soon as the presenter is built, so the upgrade check needs no separate call.
        getVersionInfo();
    }

    @Override
    public void onCheckedChanged(int checkId) {

        // Every tab is hidden first, including ones not yet created, and then only the chosen one
        // is shown; an id outside the four cases leaves all of them hidden.
        iMainView.hideFragment(fm,homeFragment,categoryFragment,cartFragment,meFragment);
        switch (checkId) {
            case R.id.act_main_home:
                homeFragment = (HomeFragment) showFragment(homeFragment,HomeFragment.class);
                iMainView.showFragment(homeFragment,fm);
                break;
            case R.id.act_main_type:
                categoryFragment = (CategoryFragment) showFragment(categoryFragment,CategoryFragment.class);
                iMainView.showFragment(categoryFragment,fm);
                break;
            case R.id.act_main_cart:
                cartFragment = (CartFragment) showFragment(cartFragment,CartFragment.class);
                iMainView.showFragment(cartFragment,fm);
                break;
            case R.id.act_main_me:
                meFragment = (MeFragment) showFragment(meFragment,MeFragment.class);
                iMainView.showFragment(meFragment,fm);
                break;
        }
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public boolean isKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction()==event.ACTION_DOWN) {
            // exitTime starts at 0, so the first press always shows the hint. Example: a press at
            // 10000 ms stores 10000; a press at 11500 ms is 1500 ms later and exits, while one at
            // 12500 ms only shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
                iMainView.showMessage("再按一次退出程序");
            } else {
                //退出程序方法
                MLog.d("exit app", "Main");
                // Finishes the tracked activities, then ends the process.
                ActivityTask.getInstance().exitApk();
                System.exit(0);
            }
            // The back press is consumed in both branches; other keys and key-up events return
            // false.
            return true;
        }
        return false;
    }

    private Fragment showFragment(Fragment fragment,Class mClass){
        // Creates the fragment through its no-argument constructor and adds it once to the content
        // container, tagged with its class name; an existing fragment is returned untouched.
        if(fragment == null){
            try {
                fragment= (Fragment) mClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            android.support.v4.app.FragmentTransaction transaction =fm.beginTransaction();
            String tag = fragment.getClass().getName();
            transaction.add(R.id.act_main_content, fragment,tag)
                    .commit();
        }
        return fragment;
    }

    private long exitTime;

    @Override
    public <T> void onCall(ResponseBean<T> result) {

        if(result.getId() == 1001){
            // The 1001 reply is taken as a raw string and parsed with Gson into a VersionBean.
            String jsonstring = (String) result.getBean();

            if (!StringUtil.isEmpty(jsonstring)){
                VersionBean bean = new Gson().fromJson(jsonstring, new TypeToken<VersionBean>(){}.getType());

                MLog.d("VersionDialog", "DeviceUtil.getAppVersionName(context):"+DeviceUtil.getAppVersionName(context));
                MLog.d("VersionDialog", "bean.getVersion_number():"+(bean == null ? null : bean.getVersion_number()));

                // Versions are compared part by part as numbers, so "1.10" sorts after "1.9"; the dialog
                // needs a newer version and a download address.
                if (bean != null && (DeviceUtil.compareVersion(DeviceUtil.getAppVersionName(context), bean.getVersion_number()) < 0) && !StringUtil.isEmpty(bean.getDownload_address())) {
                    showVersionDialog(bean.getDownload_address());
                }
            }
        }
    }

    private Dialog versionDialog;

    /**
     * 版本升级
     * @param url
     */
    public void showVersionDialog(final String url) {
        // Inflated on every call, but only used when a new dialog is built.
        final View ll_dialogConfirm = LayoutInflater.from(context).inflate(R.layout.dialog_version, null);

        // Built once and reused. Each button dismisses it and nulls the field, so the next call
        // rebuilds it with the new url. Touching outside cancels it without clearing the field, so
        // a later call shows the same dialog again, and its update button still opens the url it
        // was built with.
        if (versionDialog == null) {
            versionDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            versionDialog.setContentView(ll_dialogConfirm, layoutParams);
            versionDialog.setCanceledOnTouchOutside(true);

            TextView tv_cancel = (TextView) versionDialog.findViewById(R.id.tv_cancel);
            TextView tv_update = (TextView) versionDialog.findViewById(R.id.tv_update);
            ImageView iv_close = (ImageView) versionDialog.findViewById(R.id.iv_close);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (versionDialog != null) {
                        versionDialog.dismiss();
                        versionDialog = null;
                    }
                }
            });

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (versionDialog != null) {
                        versionDialog.dismiss();
                        versionDialog = null;
                    }
                }
            });

            tv_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (versionDialog != null) {
                        versionDialog.dismiss();
                        versionDialog = null;
                    }
                    // ACTION_VIEW with the download address hands the URI to whatever app handles
                    // it, such as a browser.
                    Intent myIntent = new Intent();
                    myIntent.setAction(Intent.ACTION_VIEW);
                    myIntent.setData(Uri.parse(url));
                    context.startActivity(myIntent);
                }
            });


            Window window = versionDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: a screen width of 1080 gives a dialog 756 wide, centred.
            params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.7);

            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

        versionDialog.show();
    }

    /**
     * 获取版本信息
     */
    public void getVersionInfo() {
        Parameter paramer = getParameter(1001, this);
        paramer.addBodyParameter("method", "System.Config.getAppUpgradeInfo");
        paramer.addBodyParameter("app_type", "Android");

        // Unlike the other presenters' requests, this one adds no request headers.
        OKHttpImple.getInstance().execute(paramer);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {

    }
}
