/*
 * Process-wide mutable build settings; LibModuleIniter overwrites DEBUG, the version fields, the
 * host address, the application id, MAC and UTD id at startup, and NetworkInitor and YYHttpCreator
 * read them when building clients.
 */
package com.zalsatec.basic;

public class AppBuildConfig {
    public static String APPLICATION_ID = "com.redfinger.app";
    public static String CHANNEL_ID = "";//渠道
    public static String HOST_ADDRESS = "";//接口域名
    public static boolean DEBUG = false;//Debug模式
    public static int VERSION_CODE;//版本号
    public static String VERSION_NAME = "";//版本名
    public static String UMENG_APP_KEY = "";
    public static String UMENG_SECRET = "";
    public static String MAC_ADDRESS = "";     //MAC地址
    public static String UTD_ID = "";           //UtdId
    public static boolean IS_BUILD_ALL_COMPONENTS = false;//是否编译所有组件
}
