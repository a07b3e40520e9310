/*
 * Builds a text navigation block from its JSON object. Only the first item's text becomes the
 * title, and text_align chooses the gravity.
 */
package com.zalsatec.module.home.bean;

import android.view.Gravity;

import com.zalsatec.classes.genneral.utils.ColorUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextNavigationBean extends AdBean {
    public String title;
    public String bgImage;
    public int gravity= Gravity.CENTER_VERTICAL|Gravity.LEFT;
    public int bgColor;
    public int textColor;
    public int textSize;
    public TextNavigationBean(JSONObject jsonObject) {
        super(jsonObject);
        bgColor= ColorUtils.parseColor(jsonObject.optString("bg_color"));
        textColor=ColorUtils.parseColor(jsonObject.optString("text_color"));
        JSONArray jsonArray=jsonObject.optJSONArray("items");
        if(jsonArray!=null&&jsonArray.length()>0){
            // Only the first item is used, so any further items in the array are ignored.
            title=jsonArray.optJSONObject(0).optString("text");
        }else{
            // Falls back to an empty string rather than null when there are no items.
            title="";
        }
        bgImage=jsonObject.optString("bg_img");
        // 2 centres the text and 3 aligns it right. Other values, including a missing one read as
        // 0, keep the left default.
        switch (jsonObject.optInt("text_align")){
            case 2:
                gravity=Gravity.CENTER;
                break;
            case 3:
                gravity=Gravity.RIGHT|Gravity.CENTER_VERTICAL;
                break;
        }
        textSize=jsonObject.optInt("font_size");
    }
}
