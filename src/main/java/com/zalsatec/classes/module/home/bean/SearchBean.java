/*
 * Reads the search bar style from the "goods_search" object: colors, placeholder hint and font
 * size, with the input background made translucent.
 */
package com.zalsatec.classes.module.home.bean;

import com.zalsatec.classes.genneral.utils.ColorUtils;

import org.json.JSONObject;

/**
 * 搜索数据
 */

public class SearchBean {

    public int bgColor;// 背景色
    public int textColor;// 文字颜色
    public int inputBgColor;// 输入框背景色
    public String hint;// 提示语
    public int textSize;//字号

    public SearchBean(JSONObject jsonObject) {


        bgColor = ColorUtils.parseColor(jsonObject.optString("bg_color"));
        textColor = ColorUtils.parseColor(jsonObject.optString("text_color"));
        hint = jsonObject.optString("placeholder");

        inputBgColor = ColorUtils.parseColor(jsonObject.optString("input_bg_color"));
        // Overwrites the parsed input background with the same color at alpha 0.2, so the parse
        // must run first.
        inputBgColor = ColorUtils.colorWithAlpha(inputBgColor, 0.2f); // 透明度 0.2

        textSize = jsonObject.optInt("font_size");
    }
}
