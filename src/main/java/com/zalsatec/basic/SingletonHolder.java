/*
 * Global static slots: the Application set by LibModuleIniter.initAppContext, a network flag and a
 * list of switchable host maps.
 */
package com.zalsatec.basic;

import android.app.Application;
import android.support.v4.util.ArrayMap;

import java.util.List;

public class SingletonHolder {
    //全局ApplicationContext
    public static Application APPLICATION;
    public static boolean canUpNetwork = true;
    //可切换的接口域名列表
    public static List<ArrayMap<String, String>> HOST_LIST;
}
