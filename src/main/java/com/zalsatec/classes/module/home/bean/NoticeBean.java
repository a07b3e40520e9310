/*
 * Parses a notice block. The outer bean reads the shared background and text style once, then
 * builds one NoticeContentBean per entry of "items" and copies the shared text color and size onto
 * each. Each child is an AdBean that also carries its notice text and horizontal alignment.
 */
package com.zalsatec.classes.module.home.bean;

import android.view.Gravity;

import com.zalsatec.classes.genneral.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公告
 */

public class NoticeBean {

    /**
     * 子公告
     */
    public static class NoticeContentBean extends AdBean {
        public String content;
        public int textColor;
        public int textSize;
        /**
         * Left aligned by default. A "text_align" of 2 switches to centered and 3 to right; any
         * other value, including a missing one read as 0, keeps left.
         */
        public int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

        public NoticeContentBean(JSONObject jsonObject) {
            super(jsonObject);
            this.content = jsonObject.optString("notice");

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

    public int bgColor;// 背景颜色
    public String bgImage;// 背景图片
    public List<NoticeContentBean> beans = new ArrayList<>();

    public NoticeBean(JSONObject jsonObject) {

        bgColor = ColorUtils.parseColor(jsonObject.optString("bg_color"));
        bgImage = jsonObject.optString("bg_img");
        int textColor = ColorUtils.parseColor(jsonObject.optString("text_color"));
        // The raw "font_size" number, 0 when absent, is handed to every child unchanged.
        int textSize = jsonObject.optInt("font_size");

        JSONArray noticeArray = jsonObject.optJSONArray("items");
        // Missing or empty items leave beans empty. HomeBean only builds this bean when items is
        // non-empty.
        if (noticeArray != null && noticeArray.length() > 0) {
            NoticeContentBean bean;
            for (int i = 0; i < noticeArray.length(); i++) {
                bean = new NoticeContentBean(noticeArray.optJSONObject(i));
                bean.textSize = textSize;
                bean.textColor = textColor;
                beans.add(bean);
            }
        }

    }


}
