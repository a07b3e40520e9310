/*
 * Static setters that fill SingletonHolder and AppBuildConfig at startup. initAppContext and
 * initBuildConfigs must run before NetworkInitor.initNetwork, which reads the application, version
 * and host address while building its interceptor and manager.
 */
package com.zalsatec.basic;

import android.app.Application;

public class LibModuleIniter {


    /**
     * 初始化全局上下文
     */
    public static void initAppContext(final Application application) {
        SingletonHolder.APPLICATION = application;
    }

    /**
     * 初始化BuildConfig配置
     */
    public static void initBuildConfigs(int versionCode, String versionName, boolean isDebug, String hostAddress, String applicationId) {
        // Replaces every listed field, including the default APPLICATION_ID, so all five values
        // must be passed.
        AppBuildConfig.DEBUG = isDebug;
        AppBuildConfig.VERSION_CODE = versionCode;
        AppBuildConfig.VERSION_NAME = versionName;
        AppBuildConfig.HOST_ADDRESS = hostAddress;
        AppBuildConfig.APPLICATION_ID = applicationId;
    }


    /**
     * 初始化MacAddress
     */
    public static void initMacAddress(String macAddress) {
        AppBuildConfig.MAC_ADDRESS = macAddress;
    }


    /**
     * 初始化UtdId
     */
    public static void initUtdId(String utdId) {
        AppBuildConfig.UTD_ID = utdId;
    }
}
