/*
 * Read-only goods summary, the type of TrackBean's goods_info; the cover sits one level deeper, so
 * check picture_info for null before calling getPic_cover.
 */
package com.zalsatec.module.me.bean;

/**
 * Goods of one browse-history entry.
 */
public class GoodBean {

    private String goods_name;
    private String promotion_price;
    private PictureInfoBean picture_info;

    public String getGoods_name() {
        return goods_name;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public PictureInfoBean getPicture_info() {
        return picture_info;
    }

    public static class PictureInfoBean {

        private String pic_cover;

        public String getPic_cover() {
            return pic_cover;
        }
    }
}
