/*
 * Reads one brand from JSON into public fields.
 */
package com.zalsatec.module.home.bean;

import com.zalsatec.classes.genneral.utils.StringUtil;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 品牌数据
 * </pre>
 */

public class BrandBean {

    public int brandId;
    public String name;
    public String logoURL;
    public String brandImageURL;
    public String describe;

    public BrandBean(JSONObject json){
        brandId = json.optInt("brand_id");
        name = json.optString("brand_name");
        String logo = json.optString("brand_pic");
        // Empty logo or banner paths are replaced with fixed relative default images, so views get
        // a path even when the JSON has none.
        logoURL = StringUtil.isEmpty(logo) ? "upload/uniapp/default_goods.png" : logo;
        String brandImage = json.optString("brand_ads");
        brandImageURL = StringUtil.isEmpty(brandImage) ? "upload/uniapp/brand_default.png" : brandImage;
        describe = json.optString("describe");
    }
}
