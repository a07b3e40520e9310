/*
 * Holds one level record of a shop: ids, a name, a money amount, three level_ figures, four get_
 * figures, a discount, and creation and modification times. Every field has a plain getter and
 * setter with no validation or derived value.
 */
package com.zalsatec.module.me.bean;

public class LevelInfoBean {

    private int level_id;
    private int shop_id;
    private String level_name;
    /**
     * Money and rate fields are doubles, so sums of them can carry binary rounding error.
     */
    private double level_money;
    /**
     * level_0 to level_2 and get_1 to get_4 are independent doubles; nothing here ties them
     * together or checks their range.
     */
    private double level_0;
    private double level_1;
    private double level_2;
    /**
     * Both times are longs, and this class neither sets them nor converts them.
     */
    private long create_time;
    private long modify_time;
    /**
     * A double here, while GoodsSkuBean keeps its discount as a String.
     */
    private double discount;
    private double get_1;
    private double get_2;
    private double get_3;
    /**
     * Unset numeric fields default to 0, so zero cannot be told apart from a value never assigned.
     */
    private double get_4;

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public double getLevel_money() {
        return level_money;
    }

    public void setLevel_money(double level_money) {
        this.level_money = level_money;
    }

    public double getLevel_0() {
        return level_0;
    }

    public void setLevel_0(double level_0) {
        this.level_0 = level_0;
    }

    public double getLevel_1() {
        return level_1;
    }

    public void setLevel_1(double level_1) {
        this.level_1 = level_1;
    }

    public double getLevel_2() {
        return level_2;
    }

    public void setLevel_2(double level_2) {
        this.level_2 = level_2;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getModify_time() {
        return modify_time;
    }

    public void setModify_time(long modify_time) {
        this.modify_time = modify_time;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getGet_1() {
        return get_1;
    }

    public void setGet_1(double get_1) {
        this.get_1 = get_1;
    }

    public double getGet_2() {
        return get_2;
    }

    public void setGet_2(double get_2) {
        this.get_2 = get_2;
    }

    public double getGet_3() {
        return get_3;
    }

    public void setGet_3(double get_3) {
        this.get_3 = get_3;
    }

    public double getGet_4() {
        return get_4;
    }

    public void setGet_4(double get_4) {
        this.get_4 = get_4;
    }


}
