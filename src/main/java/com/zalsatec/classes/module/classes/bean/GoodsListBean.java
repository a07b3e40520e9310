/*
 * Plain mutable record for one goods item with 24 fields, each behind a getter and setter that
 * only reads or assigns it. Prices, shipping fee, the picture names and the image and group id
 * lists are held as strings, while ids, counts and flags are ints. Any arithmetic or list handling
 * therefore needs parsing by the caller. No field is validated, and no rule here links one field
 * to another.
 */
package com.zalsatec.classes.module.classes.bean;

public class GoodsListBean {
    private int goods_id;
    private String goods_name;
    private String pic_cover_mid;
    /**
     * Promotion, market and display prices are three separate strings. None is derived from
     * another here, so a caller must set each one it shows.
     */
    private String promotion_price;
    private String market_price;
    private int goods_type;
    private int stock;
    private int pic_id;
    /**
     * Plain int with no bound, and nothing here compares it with stock. It also reads 0 before any
     * setter runs.
     */
    private int max_buy;
    private int state;
    /**
     * is_hot, is_recommend and is_new are int flags rather than booleans, so any value, including
     * negatives, is stored as given.
     */
    private int is_hot;
    private int is_recommend;
    private int is_new;
    private int sales;
    private String pic_cover_small;
    /**
     * Held as one string, not a list. Splitting it into ids is left to the code that reads it, and
     * the same applies to img_id_array.
     */
    private String group_id_array;
    /**
     * The shipping fee is text here, unlike the int express_fee in ShippingFeeBean, so the two
     * cannot be compared without parsing.
     */
    private String shipping_fee;
    /**
     * point_exchange_type and point_exchange are independent ints. No rule here ties the amount to
     * the type.
     */
    private int point_exchange_type;
    private int point_exchange;
    private int is_open_presell;
    private String img_id_array;
    private String introduction;
    private String display_price;
    private String group_name;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPic_cover_mid() {
        return pic_cover_mid;
    }

    public void setPic_cover_mid(String pic_cover_mid) {
        this.pic_cover_mid = pic_cover_mid;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getPic_id() {
        return pic_id;
    }

    public void setPic_id(int pic_id) {
        this.pic_id = pic_id;
    }

    public int getMax_buy() {
        return max_buy;
    }

    public void setMax_buy(int max_buy) {
        this.max_buy = max_buy;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getPic_cover_small() {
        return pic_cover_small;
    }

    public void setPic_cover_small(String pic_cover_small) {
        this.pic_cover_small = pic_cover_small;
    }

    public String getGroup_id_array() {
        return group_id_array;
    }

    public void setGroup_id_array(String group_id_array) {
        this.group_id_array = group_id_array;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public int getPoint_exchange_type() {
        return point_exchange_type;
    }

    public void setPoint_exchange_type(int point_exchange_type) {
        this.point_exchange_type = point_exchange_type;
    }

    public int getPoint_exchange() {
        return point_exchange;
    }

    public void setPoint_exchange(int point_exchange) {
        this.point_exchange = point_exchange;
    }

    public int getIs_open_presell() {
        return is_open_presell;
    }

    public void setIs_open_presell(int is_open_presell) {
        this.is_open_presell = is_open_presell;
    }

    public String getImg_id_array() {
        return img_id_array;
    }

    public void setImg_id_array(String img_id_array) {
        this.img_id_array = img_id_array;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getDisplay_price() {
        return display_price;
    }

    public void setDisplay_price(String display_price) {
        this.display_price = display_price;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }
}
