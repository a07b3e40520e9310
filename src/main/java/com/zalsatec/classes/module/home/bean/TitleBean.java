/*
 * Holds one title section parsed from the "title" object: AdBean fields, title and subtitle text,
 * a bold flag, colors, a background image and alignment.
 */
package com.zalsatec.classes.module.home.bean;

import android.view.Gravity;

import com.zalsatec.classes.genneral.utils.ColorUtils;

import org.json.JSONObject;

/**
 * 标题
 */

public class TitleBean extends AdBean {

    public String title;// 标题
    public String subTitle;// 副标题
    public int boldType;// 标题是否加粗
    public int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    public int bgColor;
    public int textColor;
    public String bgImage;

    public TitleBean(JSONObject jsonObject) {

        super(jsonObject);
        bgColor = ColorUtils.parseColor(jsonObject.optString("bg_color"));
        textColor = ColorUtils.parseColor(jsonObject.optString("text_color"));
        title = jsonObject.optString("title_name");
        subTitle = jsonObject.optString("subtitle_name");
        // Kept as the raw integer from "whether_bold", 0 when absent.
        boldType = jsonObject.optInt("whether_bold");
        bgImage = jsonObject.optString("bg_img");
        // Alignment 2 centers and 3 right-aligns. Every other value, 0 included, keeps the left
        // default set on the field.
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


    }
}
