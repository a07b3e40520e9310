/*
 * Reads a divider or spacer item from JSON: "AuxiliaryLine" gives a fixed height of 1 with a
 * border colour, "AuxiliaryBlank" takes height and background colour from its style data.
 */
package com.zalsatec.classes.module.home.bean;

import com.zalsatec.classes.genneral.utils.ColorUtils;

import org.json.JSONObject;

public class BlankBean {
    public float height;
    public int color;

    public BlankBean(JSONObject jsonObject){
        String controlName=jsonObject.optString("control_name");
        JSONObject styleData=jsonObject.optJSONObject("style_data");
        // Any other control name leaves height and color at their default 0.
        switch (controlName){
            case "AuxiliaryLine"://辅助线
                height=1;
                JSONObject lineObject=styleData.optJSONObject("auxiliary_line");
                color= ColorUtils.parseColor(lineObject.optString("border_color"));
                break;
            case "AuxiliaryBlank"://辅助空格
                JSONObject blankObject=styleData.optJSONObject("auxiliary_blank");
                // optDouble returns NaN when "height" is missing.
                height=(float) blankObject.optDouble("height");
                color= ColorUtils.parseColor(blankObject.optString("bg_color"));
                break;
        }
    }

}
