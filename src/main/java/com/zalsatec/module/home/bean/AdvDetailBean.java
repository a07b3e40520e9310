/*
 * Describes one ad position and the ads placed in it: position settings such as size, price,
 * display mode, keyword and background colour, plus a list of AdvsBean entries each with a title,
 * link, image, slide order and click count. Both classes implement Serializable, so an instance
 * can be written with Java serialization along with its ad list. They hold only private fields
 * with getter and setter pairs and no logic of their own.
 */
package com.zalsatec.module.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 广告列表
 * </pre>
 */

public class AdvDetailBean implements Serializable {

    /**
     * Flags such as ap_display, is_use and is_del are plain ints; no method here reads or
     * interprets their values.
     */
    private int ap_id;
    private String ap_name;
    private String ap_intro;
    private int ap_class;
    private int ap_display;
    private int is_use;
    /**
     * Height and width are stored exactly as given; no ratio or default size is applied here.
     */
    private int ap_height;
    private int ap_width;
    private int ap_price;
    private int adv_num;
    private int click_num;
    private String default_content;
    private String ap_background_color;
    private int type;
    private int instance_id;
    private int is_del;
    private String ap_keyword;
    private int goods_id;
    private int layout;
    /**
     * Null until set; AdvsBean must stay Serializable or serializing this bean fails with
     * NotSerializableException once the list holds elements.
     */
    private List<AdvsBean> advs;

    public int getAp_id() {
        return ap_id;
    }

    public void setAp_id(int ap_id) {
        this.ap_id = ap_id;
    }

    public String getAp_name() {
        return ap_name;
    }

    public void setAp_name(String ap_name) {
        this.ap_name = ap_name;
    }

    public String getAp_intro() {
        return ap_intro;
    }

    public void setAp_intro(String ap_intro) {
        this.ap_intro = ap_intro;
    }

    public int getAp_class() {
        return ap_class;
    }

    public void setAp_class(int ap_class) {
        this.ap_class = ap_class;
    }

    public int getAp_display() {
        return ap_display;
    }

    public void setAp_display(int ap_display) {
        this.ap_display = ap_display;
    }

    public int getIs_use() {
        return is_use;
    }

    public void setIs_use(int is_use) {
        this.is_use = is_use;
    }

    public int getAp_height() {
        return ap_height;
    }

    public void setAp_height(int ap_height) {
        this.ap_height = ap_height;
    }

    public int getAp_width() {
        return ap_width;
    }

    public void setAp_width(int ap_width) {
        this.ap_width = ap_width;
    }

    public int getAp_price() {
        return ap_price;
    }

    public void setAp_price(int ap_price) {
        this.ap_price = ap_price;
    }

    public int getAdv_num() {
        return adv_num;
    }

    public void setAdv_num(int adv_num) {
        this.adv_num = adv_num;
    }

    public int getClick_num() {
        return click_num;
    }

    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    public String getDefault_content() {
        return default_content;
    }

    public void setDefault_content(String default_content) {
        this.default_content = default_content;
    }

    public String getAp_background_color() {
        return ap_background_color;
    }

    public void setAp_background_color(String ap_background_color) {
        this.ap_background_color = ap_background_color;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getInstance_id() {
        return instance_id;
    }

    public void setInstance_id(int instance_id) {
        this.instance_id = instance_id;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public String getAp_keyword() {
        return ap_keyword;
    }

    public void setAp_keyword(String ap_keyword) {
        this.ap_keyword = ap_keyword;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<AdvsBean> getAdvs() {
        return advs;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setAdvs(List<AdvsBean> advs) {
        this.advs = advs;
    }

    /**
     * Static nested class, so it holds no reference to an enclosing AdvDetailBean and serializes
     * on its own.
     */
    public static class AdvsBean implements Serializable{

        private int adv_id;
        private int ap_id;
        private String adv_title;
        private String adv_url;
        private String adv_image;
        /**
         * Sort key for slide order; no sorting happens in these classes.
         */
        private int slide_sort;
        private int click_num;
        private String background;
        private String adv_code;
        /**
         * goods_id exists both here and on the position; the two are separate fields and nothing
         * here keeps them in step.
         */
        private int goods_id;
        private String uniapp;

        public int getAdv_id() {
            return adv_id;
        }

        public void setAdv_id(int adv_id) {
            this.adv_id = adv_id;
        }

        public int getAp_id() {
            return ap_id;
        }

        public void setAp_id(int ap_id) {
            this.ap_id = ap_id;
        }

        public String getAdv_title() {
            return adv_title;
        }

        public void setAdv_title(String adv_title) {
            this.adv_title = adv_title;
        }

        public String getAdv_url() {
            return adv_url;
        }

        public void setAdv_url(String adv_url) {
            this.adv_url = adv_url;
        }

        public String getAdv_image() {
            return adv_image;
        }

        public void setAdv_image(String adv_image) {
            this.adv_image = adv_image;
        }

        public int getSlide_sort() {
            return slide_sort;
        }

        public void setSlide_sort(int slide_sort) {
            this.slide_sort = slide_sort;
        }

        public int getClick_num() {
            return click_num;
        }

        public void setClick_num(int click_num) {
            this.click_num = click_num;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getAdv_code() {
            return adv_code;
        }

        public void setAdv_code(String adv_code) {
            this.adv_code = adv_code;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getUniapp() {
            return uniapp;
        }

        public void setUniapp(String uniapp) {
            this.uniapp = uniapp;
        }
    }
}
