/*
 * Holds one live room's ids, names, cover and share images, anchor, status code and text, schedule
 * strings and goods. A small nested GoodsBean carries each goods' cover and price. The times stay
 * as text, so callers parse them with the stated pattern before comparing.
 */
package com.zalsatec.module.home.bean;

import java.util.List;

/**
 * One live room. start_time and end_time are "yyyy-MM-dd HH:mm:ss"; live_status 101 is live.
 */
public class LiveRoomBean {

    private int room_id;
    private String name;
    private String cover_img;
    private String share_img;
    private String anchor_name;
    private String anchor_img;
    private int live_status;
    private String status_zh;
    private String start_time;
    private String end_time;
    /**
     * A count as given, kept apart from goods, so it need not equal goods.size().
     */
    private int goods_total;
    private List<GoodsBean> goods;

    public int getRoom_id() {
        return room_id;
    }

    public String getName() {
        return name;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getAnchor_name() {
        return anchor_name;
    }

    public String getAnchor_img() {
        return anchor_img;
    }

    public int getLive_status() {
        return live_status;
    }

    /**
     * A ready-made text label for the status, shown as is.
     */
    public String getStatus_zh() {
        return status_zh;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getGoods_total() {
        return goods_total;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class GoodsBean {

        private String coverimgurl;
        /**
         * Kept as text, like the other prices.
         */
        private String price;

        public String getCoverimgurl() {
            return coverimgurl;
        }

        public String getPrice() {
            return price;
        }
    }
}
