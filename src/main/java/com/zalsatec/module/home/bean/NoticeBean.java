/*
 * Builds a notice block from the notice JSON object: a background colour and image plus one
 * NoticeContentBean per entry in items. The font size and text colour are read once from the block
 * and stamped onto every entry.
 */
package com.zalsatec.module.home.bean;

import android.view.Gravity;

import com.zalsatec.classes.genneral.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeBean {
    public String bgImage;
    public int bgColor;
    public static class NoticeContentBean extends AdBean{
        public String content;
        /**
         * Left alignment is the default. text_align 2 centres the text, 3 aligns it right, and any
         * other value, including a missing one read as 0, keeps this default.
         */
        public int gravity=Gravity.CENTER_VERTICAL|Gravity.LEFT;
        public int textColor;
        public int textSize;

        public NoticeContentBean(JSONObject jsonObject) {
            super(jsonObject);
            // The entry's text is read from its notice key, not from text.
            content=jsonObject.optString("notice");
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

    public List<NoticeContentBean>beans=new ArrayList<>();

    /**
     * A missing or empty items array leaves beans empty but still sets the block's colour and
     * image.
     */
    public NoticeBean(JSONObject jsonObject) {
        bgColor= ColorUtils.parseColor(jsonObject.optString("bg_color"));
        bgImage=jsonObject.optString("bg_img");
        int textColor=ColorUtils.parseColor(jsonObject.optString("text_color"));
        int fontSize=jsonObject.optInt("font_size");
        JSONArray jsonArray=jsonObject.optJSONArray("items");
        if(jsonArray!=null&&jsonArray.length()>0){
            NoticeContentBean bean;
            for(int i=0;i<jsonArray.length();i++){
                bean=new NoticeContentBean(jsonArray.optJSONObject(i));
                bean.textSize=fontSize;
                bean.textColor=textColor;
                beans.add(bean);
            }
        }
    }
}
