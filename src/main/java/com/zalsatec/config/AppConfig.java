/*
 * Holds the chat head-image key and the base URLs for the API and H5 pages; both URLs are
 * non-final, so other code may reassign them.
 */
package com.zalsatec.config;

import com.cn.org.framework.classes.config.AppBaseConfig;

public class AppConfig extends AppBaseConfig {

    public static final String CHAT_HEAD_IMG = "chatUserHeadImg";
    public static String baseURL = "https://shop.example";
    public static String baseH5URL = "http://h5.example/h5/dev/#";//测试环境地址

}
