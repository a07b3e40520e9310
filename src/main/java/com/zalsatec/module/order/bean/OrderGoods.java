/*
 * Holds one goods line of an order detail, with the goods' full detail and its cover picture,
 * filled from the response and with no setters of its own. Unlike OrderGoodBean, the picture key
 * here is picture_info, and the goods and sku ids are kept as well.
 */
package com.zalsatec.module.order.bean;

import com.zalsatec.module.goods.bean.GoodsDetailBean;

/**
 * One goods line of an order detail. refund_status is read as a field: 0 none, -1 and -2 refused
 * or closed, 5 refunded, any other value a refund in progress.
 */
public class OrderGoods {

    private int order_id;
    private int order_goods_id;
    private int goods_id;
    private int sku_id;
    private String goods_name;
    private String sku_name;
    private String price;
    /**
     * The quantity is kept as text, like the price.
     */
    private String num;
    private String status_name;
    public int refund_status;
    private PictureInfoBean picture_info;
    /**
     * The goods' whole detail object comes along with the line, as the shared GoodsDetailBean
     * type.
     */
    private GoodsDetailBean goods_detail;

    public int getOrder_id() {
        return order_id;
    }

    public int getOrder_goods_id() {
        return order_goods_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public int getSku_id() {
        return sku_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getStatus_name() {
        return status_name;
    }

    public PictureInfoBean getPicture_info() {
        return picture_info;
    }

    public GoodsDetailBean getGoods_detail() {
        return goods_detail;
    }

    public static class PictureInfoBean {

        private String pic_cover;

        public String getPic_cover() {
            return pic_cover;
        }
    }
}
