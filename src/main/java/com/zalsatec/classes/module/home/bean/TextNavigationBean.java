/*
 * Builds a single-line text navigation entry whose AdBean fields come from the same
 * "text_navigation" object. The shown title is taken from the object's first item. Background,
 * text color, font size and alignment are also read from that object.
 */
package com.zalsatec.classes.module.home.bean;

import android.view.Gravity;

import com.zalsatec.classes.genneral.utils.ColorUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文字导航
 */

public class TextNavigationBean extends AdBean {
    public String title;
    public int bgColor;
    public int textColor;
    public String bgImage;
    public int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    public int textSize;

    public TextNavigationBean(JSONObject jsonObject) {
        super(jsonObject);
        bgColor = ColorUtils.parseColor(jsonObject.optString("bg_color"));
        textColor = ColorUtils.parseColor(jsonObject.optString("text_color"));

        JSONArray textArray = jsonObject.optJSONArray("items");
        // Only the first item's text is used and later items are ignored. No items gives an empty
        // title.
        if (textArray != null && textArray.length() > 0) {
                title = textArray.optJSONObject(0).optString("text");
        } else {
            title = "";
        }

        bgImage = jsonObject.optString("bg_img");

        // A "text_align" of 2 centers and 3 right-aligns; anything else keeps the default left.
        int gravity = jsonObject.optInt("text_align");
        switch (gravity) {
            case 2: {// 居中
                this.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
            }
            break;
            case 3: {// 居右
                this.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            }
            break;
        }
        textSize = jsonObject.optInt("font_size");
    }


}
