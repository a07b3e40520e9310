/*
 * Parses one category node from a JSON object into public fields, recursing into its child_list
 * array so that the root object yields a whole category tree. optString turns a missing string key
 * into an empty string, and isSelect starts false; only callers change it.
 */
package com.zalsatec.classes.module.promote.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CateBean {
    public String id;
    public String name;
    public String imageURL;
    public String shortName;
    public List<CateBean> subBeans = new ArrayList<>();
    public boolean isSelect = false;

    public CateBean() {}

    public CateBean(JSONObject json) {
        id = json.optString("category_id");
        name = json.optString("category_name");
        imageURL = json.optString("category_pic");
        shortName = json.optString("short_name");
        JSONArray jsonArray = json.optJSONArray("child_list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                subBeans.add(new CateBean(jsonObject));
            }
        }
    }
}
