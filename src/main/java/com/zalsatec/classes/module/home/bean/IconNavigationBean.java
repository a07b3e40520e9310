/*
 * Icon navigation item: AdBean fields plus a label from "text". Its two colors stay 0 until
 * HomeBean.getBeans copies in the shared nav colors.
 */
package com.zalsatec.classes.module.home.bean;

import org.json.JSONObject;

/**
 * 图文导航
 */

public class IconNavigationBean extends AdBean {

    public String title;// 标题
    public int bgColor;// 背景色
    public int textColor;// 标题色

    public IconNavigationBean(JSONObject jsonObject) {
        super(jsonObject);
        this.title = jsonObject.optString("text");
    }
}
