/*
 * Adds the item's text as title, plus the block-wide colours that HomeBean.getBeans copies onto
 * each item.
 */
package com.zalsatec.module.home.bean;

import org.json.JSONObject;

public class IconNavigationBean extends AdBean {
    public String title;
    public int bgColor;
    public int textColor;
    public IconNavigationBean(JSONObject jsonObject) {
        super(jsonObject);
        title=jsonObject.optString("text");
    }
}
