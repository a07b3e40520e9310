/*
 * Builds a spacer block from JSON: control_name picks the style section, from which the height and
 * colour are read.
 */
package com.zalsatec.module.home.bean;

import com.zalsatec.classes.genneral.utils.ColorUtils;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 空白区域
 * </pre>
 */

public class BlankBean {

    public int color;
    public float height;

    public BlankBean(JSONObject json){
        String controlName = json.optString("control_name");
        JSONObject styleData = json.optJSONObject("style_data");
        // Only AuxiliaryLine and AuxiliaryBlank set values; any other name leaves color and height
        // at 0.
        switch (controlName){
            case "AuxiliaryLine":
                // A line is always 1 tall; only its colour comes from JSON.
                height = 1f;
                JSONObject auxiliary = styleData.optJSONObject("auxiliary_line");
                color = ColorUtils.parseColor(auxiliary.optString("border_color"));
                break;
            case "AuxiliaryBlank":
                JSONObject blank = styleData.optJSONObject("auxiliary_blank");
                height = (float) blank.optDouble("height");
                color = ColorUtils.parseColor(blank.optString("bg_color"));
                break;
        }
    }
}
