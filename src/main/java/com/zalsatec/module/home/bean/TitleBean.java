/*
 * Reads a title block from the title style object: colours, a title and subtitle, a bold flag, a
 * background image and an alignment.
 */
package com.zalsatec.module.home.bean;

import android.view.Gravity;

import com.zalsatec.classes.genneral.utils.ColorUtils;

import org.json.JSONObject;

public class TitleBean extends AdBean {
    public int gravity=Gravity.CENTER_VERTICAL|Gravity.LEFT;
    public int bgColor;
    public int textColor;
    public String title;
    public String subTitle;
    public int boldType;
    public String bgImage;

    public TitleBean(JSONObject jsonObject) {
        super(jsonObject);
        bgColor= ColorUtils.parseColor(jsonObject.optString("bg_color"));
        textColor=ColorUtils.parseColor(jsonObject.optString("text_color"));
        title=jsonObject.optString("title_name");
        subTitle=jsonObject.optString("subtitle_name");
        // Kept as the raw int from whether_bold; a missing key reads as 0.
        boldType=jsonObject.optInt("whether_bold");
        bgImage=jsonObject.optString("bg_img");
        // Uses the same mapping as the other blocks: 2 centres the text, 3 aligns it right, and
        // anything else stays left.
        switch (jsonObject.optInt("text_align")){
            case 2:
                gravity=Gravity.CENTER;
                break;
            case 3:
                gravity=Gravity.RIGHT|Gravity.CENTER_VERTICAL;
                break;
        }
    }
}
