/*
 * Response for the review screen. getList gives the rows EvaluateReviewAdapter shows, and each
 * row's order_goods_id is the key that adapter uses to match uploaded pictures back to rows.
 */
package com.zalsatec.module.goods.bean;

import java.util.List;

/**
 * Order goods waiting for a review, with the order number the review is sent with.
 */
public class EvaluateReviewBean {

    private String order_no;
    private List<ListBean> list;

    public String getOrder_no() {
        return order_no;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int order_id;
        private int order_goods_id;
        private String goods_name;
        private String sku_name;
        /**
         * May be null; the adapter then shows its default picture.
         */
        private PictureBean picture;

        public int getOrder_id() {
            return order_id;
        }

        public int getOrder_goods_id() {
            return order_goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSku_name() {
            return sku_name;
        }

        public PictureBean getPicture() {
            return picture;
        }
    }

    /**
     * A nested type of its own, separate from the PictureBean in the me module that
     * GoodsDetailBean uses.
     */
    public static class PictureBean {

        private String pic_cover;

        public String getPic_cover() {
            return pic_cover;
        }
    }
}
