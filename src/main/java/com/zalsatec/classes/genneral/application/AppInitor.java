/*
 * Runs the one-time start-up sequence and holds the NEED_REFRESH_HOME flag. init must run before
 * any screen, and its steps depend on their order: the context comes first, the build settings
 * come before AppBuildConfig.DEBUG is read, the token comes before the network library, and the
 * saved host comes after it.
 */
package com.zalsatec.classes.genneral.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalsatec.basic.AppBuildConfig;
import com.zalsatec.basic.LibModuleIniter;
import com.zalsatec.basic.data.http.NetworkInitor;
import com.zalsatec.basic.data.sp.SPKeys;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.basic.global.HttpConfig;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.config.AppConfig;

/**
 * 应用启动时的初始化（由MApplication.onCreate调用），以及全局状态
 */
public class AppInitor {

    /**
     * Set after a login or register, so the home page reloads on its next onResume
     * (HomeDataPresenter clears it again).
     */
    public static boolean NEED_REFRESH_HOME = false;

    /**
     * Fills the process-wide settings before the first screen: the application context, the build
     * settings (version from the manifest, debug from the debuggable flag, host AppConfig.baseURL),
     * the network library with the saved sign-in token, the host address and Fresco. A host chosen
     * earlier on the login screen (saved under SPKeys.BASE_URL_HOST by NetworkInitor.setBaseUrl)
     * is used again.
     */
    public static void init(Application application) {
        LibModuleIniter.initAppContext(application);

        // If the package lookup fails, version 0 and an empty name are passed on instead.
        int versionCode = 0;
        String versionName = "";
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Read from the installed package's flags, so a non-debuggable build reports false.
        boolean isDebug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        LibModuleIniter.initBuildConfigs(versionCode, versionName, isDebug, AppConfig.baseURL, application.getPackageName());

        // The global request parameters are read once when the network library is set up, so the
        // token of a user still signed in from last time goes in first.
        HttpConfig.TOKEN = AccountUtil.getToken();
        NetworkInitor.initNetwork(application, AppBuildConfig.DEBUG);

        // AppBuildConfig.HOST_ADDRESS is the fallback when no host was saved.
        String host = (String) SPUtils.get(SPKeys.BASE_URL_HOST, AppBuildConfig.HOST_ADDRESS);
        NetworkInitor.setBaseUrl(host);
        // AppConfig.baseURL is overwritten with the host in use, so code that reads it afterwards
        // sees the same host as the network library.
        AppConfig.baseURL = host;

        Fresco.initialize(application);
    }
}
