/*
 * Parses a category and, recursively, its child categories from JSON into a tree of CateBean
 * nodes, where each child_list entry becomes a subBeans node built by this same constructor, so
 * the nesting depth follows the JSON.
 */
package com.zalsatec.module.promote.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CateBean
{
    public String id, name, imageURL, shortName;
    public List<CateBean> subBeans = new ArrayList<>();
    public boolean isSelect = false;

    public CateBean()
    {
    }

    public CateBean(JSONObject jsonObject)
    {
        id = jsonObject.optString("category_id");
        name = jsonObject.optString("category_name");
        imageURL = jsonObject.optString("category_pic");
        shortName = jsonObject.optString("short_name");
        JSONArray cates = jsonObject.optJSONArray("child_list");
        // A missing child_list leaves subBeans empty rather than null.
        if (cates != null)
        {
            for (int i = 0; i < cates.length(); i++)
            {
                subBeans.add(new CateBean(cates.optJSONObject(i)));
            }
        }
    }
}
