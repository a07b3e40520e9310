/*
 * Application entry point that hands all start-up work to AppInitor.init after the framework's own
 * onCreate.
 */
package com.zalsatec.classes.genneral.application;

import android.app.Application;

/**
 * 应用的Application（AndroidManifest中的android:name），启动时交给AppInitor初始化
 */
public class MApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitor.init(this);
    }
}
