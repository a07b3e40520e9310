package com.zalsatec.module.home.bean;

import java.util.List;

/**
 * The newest flash sale shown on the home page, parsed by Gson; end_time is in seconds.
 */
public class DiscountBean {
    private List<GoodsListBean> goods_list;
    private long end_time;
    private int status;

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public long getEnd_time() {
        return end_time;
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
