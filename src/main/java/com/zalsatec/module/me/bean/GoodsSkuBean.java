/*
 * Holds one SKU line as a plain data record: shop, buyer and goods ids, goods name, nested picture
 * info, quantity, prices, discount and point figures. Each accessor only reads or writes its own
 * field, so no total or discount is computed here and nothing checks that the figures agree.
 */
package com.zalsatec.module.me.bean;

public class GoodsSkuBean {

    private int shop_id;
    private String goods_name;
    /**
     * Null unless set, so callers must check it before reading any cover path.
     */
    private PictureBean goods_picture_info;
    private int buyer_id;
    /**
     * Quantity is a String, while buyed_num below is an int, so num must be parsed before
     * arithmetic.
     */
    private String num;
    /**
     * sku_price and total_price are strings, unlike total_money and adjust_money, which are
     * doubles; combining them needs explicit parsing.
     */
    private String sku_price;
    private int goods_id;
    private int is_virtual;
    private String discount;
    /**
     * The SKU id is a String, while goods_id and shop_id are ints.
     */
    private String sku_id;
    private String total_price;
    private int total_give_point;

    /**
     * Unset doubles and ints default to 0, so a zero here cannot be told apart from a value never
     * assigned.
     */
    private double total_money;
    private int buyed_num;
    private double adjust_money;

    /**
     * Point figures are ints; nothing here relates max_use_point, give_point and total_give_point
     * to one another.
     */
    private int max_use_point;
    private int give_point;


    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }


    public PictureBean getGoods_picture_info() {
        return goods_picture_info;
    }

    public void setGoods_picture_info(PictureBean goods_picture_info) {
        this.goods_picture_info = goods_picture_info;
    }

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

    public int getIs_virtual() {
        return is_virtual;
    }

    public void setIs_virtual(int is_virtual) {
        this.is_virtual = is_virtual;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(int buyer_id) {
        this.buyer_id = buyer_id;
    }


    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }


    public String getSku_price() {
        return sku_price;
    }

    public void setSku_price(String sku_price) {
        this.sku_price = sku_price;
    }

    public double getTotal_money() {
        return total_money;
    }

    public void setTotal_money(double total_money) {
        this.total_money = total_money;
    }

    public int getBuyed_num() {
        return buyed_num;
    }

    public void setBuyed_num(int buyed_num) {
        this.buyed_num = buyed_num;
    }

    public double getAdjust_money() {
        return adjust_money;
    }

    public void setAdjust_money(double adjust_money) {
        this.adjust_money = adjust_money;
    }

    public int getMax_use_point() {
        return max_use_point;
    }

    public void setMax_use_point(int max_use_point) {
        this.max_use_point = max_use_point;
    }

    public int getGive_point() {
        return give_point;
    }

    public void setGive_point(int give_point) {
        this.give_point = give_point;
    }

    public int getTotal_give_point() {
        return total_give_point;
    }

    public void setTotal_give_point(int total_give_point) {
        this.total_give_point = total_give_point;
    }

}
