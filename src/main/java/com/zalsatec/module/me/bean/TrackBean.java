/*
 * Read-only browse-history entry; goods_id is an int that reads 0 when missing, and goods_info
 * holds the goods' name, price and cover, null unless filled.
 */
package com.zalsatec.module.me.bean;

/**
 * One browse-history entry; month and day are text.
 */
public class TrackBean {

    private int browse_id;
    private int goods_id;
    private String month;
    private String day;
    private GoodBean goods_info;

    public int getBrowse_id() {
        return browse_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public GoodBean getGoods_info() {
        return goods_info;
    }
}
