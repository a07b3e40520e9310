/*
 * Holds one brand parsed from JSON, substituting default image paths when the logo or banner field
 * is missing or empty.
 */
package com.zalsatec.classes.module.home.bean;

import com.zalsatec.classes.genneral.utils.StringUtil;

import org.json.JSONObject;

/**
 * 品牌专区对象实体类
 */

public class BrandBean {
    public int brandId;
    public String name;
    public String logoURL;
    public String brandImageURL;
    public String describe;

    public BrandBean(JSONObject jsonObject){
        brandId=jsonObject.optInt("brand_id");
        name=jsonObject.optString("brand_name");
        logoURL=jsonObject.optString("brand_pic");
        if(StringUtil.isEmpty(logoURL)){
            // The defaults are relative paths with no host, like values the server may send.
            logoURL="upload/uniapp/default_goods.png";
        }
        brandImageURL=jsonObject.optString("brand_ads");
        if(StringUtil.isEmpty(brandImageURL)){
            brandImageURL="upload/uniapp/brand_default.png";
        }
        describe=jsonObject.optString("describe");
    }
}
