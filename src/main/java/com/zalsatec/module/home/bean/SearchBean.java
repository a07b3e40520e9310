/*
 * Reads the goods_search style object into colours, a placeholder hint and a font size. Colours go
 * through ColorUtils.parseColor, and a missing font_size reads as 0.
 */
package com.zalsatec.module.home.bean;

import com.zalsatec.classes.genneral.utils.ColorUtils;

import org.json.JSONObject;

public class SearchBean {
    public int bgColor;
    public int textColor;
    public String hint;
    public int inputBgColor;
    public int textSize;

    public SearchBean(JSONObject jsonSearch) {
        bgColor= ColorUtils.parseColor(jsonSearch.optString("bg_color"));
        textColor=ColorUtils.parseColor(jsonSearch.optString("text_color"));
        hint=jsonSearch.optString("placeholder");
        inputBgColor=ColorUtils.parseColor(jsonSearch.optString("input_bg_color"));
        textSize=jsonSearch.optInt("font_size");
    }
}
