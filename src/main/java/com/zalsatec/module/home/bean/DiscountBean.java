package com.zalsatec.classes.module.home.bean;

import com.zalsatec.classes.module.promote.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscountBean {
    public List<GoodsBean> beans=new ArrayList<>();
    public long endTime;
    private int status;

    /**
     * A missing goods_list leaves beans as an empty list, never null.
     */
    public DiscountBean(JSONObject jsonObject){
        endTime=jsonObject.optLong("end_time");
        status=jsonObject.optInt("status");
        JSONArray array=jsonObject.optJSONArray("goods_list");
        if(array!=null){
            for (int i=0;i<array.length();i++){
                // A null array entry is passed on to GoodsBean as is.
                JSONObject object=array.optJSONObject(i);
                GoodsBean goodsBean=new GoodsBean(object);
                beans.add(goodsBean);
            }
        }
    }

    /**
     * Status 0 counts down to the start; any other value counts down to the end.
     */
    public String getStatusString() {
        if (status == 0) {
            return "距开始";
        }
        return "仅剩";
    }

}
