/*
 * Holds one brand topic's name, description, scroll image and background colour string, together
 * with its goods. The nested GoodsListBean and PictureInfoBean are separate from the home bean of
 * the same name. Inside this class, GoodsListBean means the nested one, whose cover sits in
 * picture_info.
 */
package com.zalsatec.module.home.bean;

import java.util.List;

/**
 * A brand topic with its goods.
 */
public class SpecialBrandBean {

    private String topic_name;
    private String desc;
    private String scroll_img;
    /**
     * The raw colour string; turning it into a colour is left to the caller.
     */
    private String background_color;
    private List<GoodsListBean> goods_list;

    public String getTopic_name() {
        return topic_name;
    }

    public String getDesc() {
        return desc;
    }

    public String getScroll_img() {
        return scroll_img;
    }

    public String getBackground_color() {
        return background_color;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    /**
     * Shadows com.zalsatec.module.home.bean.GoodsListBean wherever this name is used here, so
     * qualify the name when both are needed.
     */
    public static class GoodsListBean {

        private int goods_id;
        private String goods_name;
        private String promotion_price;
        private String market_price;
        private PictureInfoBean picture_info;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPromotion_price() {
            return promotion_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public PictureInfoBean getPicture_info() {
            return picture_info;
        }
    }

    public static class PictureInfoBean {

        private String pic_cover;

        public String getPic_cover() {
            return pic_cover;
        }
    }
}
