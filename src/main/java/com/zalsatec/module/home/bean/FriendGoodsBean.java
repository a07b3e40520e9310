/*
 * Stores one goods record for friend buying: identifiers, status and counter ints, start and end
 * times, price fields of mixed types, picture URLs at several sizes, shop and share text, and a
 * nested record of the group's master holding a list of member head images. Callers move data in
 * and out only through getter and setter pairs. The fields from uid down, and both nested classes,
 * have getters but no setters, so nothing in the shown code writes them. Each getter returns the
 * stored value or reference as is, so a field read before it is set gives 0 or null.
 */
package com.zalsatec.module.home.bean;

import java.util.List;

/**
 * Plain holder with no JSON parsing, so every field stays at its default (0 or null) until set.
 */
public class FriendGoodsBean {

    /**
     * status has its own getter and setter with no range check, so any int the caller passes is
     * stored unchanged.
     */
    private int status;
    /**
     * need_friend_num and has_need_friend_num further down are separate ints. Neither is derived
     * from the other, and no method here compares them.
     */
    private int need_friend_num;
    private int base_persons_num;
    /**
     * Times are stored as int, so values past the int range cannot be held.
     */
    private int start_time;
    private int end_time;
    private int goods_id;
    private int friendbuy_master_id;
    /**
     * hours is a String while start_time and end_time are ints, and no method keeps them in step.
     * Changing the times leaves hours as it was.
     */
    private String hours;
    /**
     * friendbuy_id, friendbuy_goods_id, goods_id and friendbuy_master_id are independent ints,
     * each with its own setter. Setting one never fills or checks another.
     */
    private int friendbuy_id;
    private int friendbuy_goods_id;
    /**
     * picture is an int id, separate from the pic_cover URL strings.
     */
    private int picture;
    /**
     * Each pic_cover size string is set on its own. Setting one size leaves the others null unless
     * they are set too.
     */
    private String pic_cover;
    private String pic_cover_big;
    private String pic_cover_mid;
    private String pic_cover_small;
    private String pic_cover_micro;
    private String pic_spec_micro;
    private String goods_name;
    private String short_goods_name;
    /**
     * promotion_price is an int while price is a double and market_price and display_price are
     * strings; convert before comparing them.
     */
    private int promotion_price;
    /**
     * price is a double, so an amount such as 19.9 keeps its fraction, whereas the int
     * promotion_price drops any fraction a caller would have to round away before setting it.
     */
    private double price;
    private String market_price;
    private String display_price;

    private int category_id_1;
    private int point_exchange_type;
    private int point_exchange;
    private String remark;

    private String shop_name;

    private String friendbuy;
    private String friendbuy_name;
    private String share_cover;

    /**
     * From here through friendbuy_master_info no setter exists, so nothing in this class assigns
     * these fields and they hold their defaults (0, 0L or null) unless something outside the shown
     * methods fills them.
     */
    private int uid;
    private int sefl_uid;
    private int friendbuy_master_status;
    private int order_status;
    private int has_need_friend_num;
    /**
     * expired_lefttime is a long, unlike the int start_time and end_time, so it can hold values
     * past the int range. The nested master record has its own field of the same name with no link
     * between the two.
     */
    private long expired_lefttime;
    private FriendbuyMasterInfoBean friendbuy_master_info;

    public int getFriendbuy_goods_id() {
        return friendbuy_goods_id;
    }

    public void setFriendbuy_goods_id(int friendbuy_goods_id) {
        this.friendbuy_goods_id = friendbuy_goods_id;
    }

    public int getFriendbuy_id() {
        return friendbuy_id;

    }

    public void setFriendbuy_id(int friendbuy_id) {
        this.friendbuy_id = friendbuy_id;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getShort_goods_name() {
        return short_goods_name;
    }

    public void setShort_goods_name(String short_goods_name) {
        this.short_goods_name = short_goods_name;
    }

    public int getBase_persons_num() {
        return base_persons_num;
    }

    public void setBase_persons_num(int base_persons_num) {
        this.base_persons_num = base_persons_num;
    }



    public String getFriendbuy() {
        return friendbuy;
    }

    public void setFriendbuy(String friendbuy) {
        this.friendbuy = friendbuy;
    }

    public String getShare_cover() {
        return share_cover;
    }

    public void setShare_cover(String share_cover) {
        this.share_cover = share_cover;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getPicture() {
        return picture;
    }

    public void setPicture(int picture) {
        this.picture = picture;
    }

    public int getCategory_id_1() {
        return category_id_1;
    }

    public void setCategory_id_1(int category_id_1) {
        this.category_id_1 = category_id_1;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(int promotion_price) {
        this.promotion_price = promotion_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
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

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getFriendbuy_name() {
        return friendbuy_name;
    }

    public void setFriendbuy_name(String friendbuy_name) {
        this.friendbuy_name = friendbuy_name;
    }

    public int getNeed_friend_num() {
        return need_friend_num;
    }

    public void setNeed_friend_num(int need_friend_num) {
        this.need_friend_num = need_friend_num;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPic_cover() {
        return pic_cover;
    }

    public void setPic_cover(String pic_cover) {
        this.pic_cover = pic_cover;
    }

    public String getPic_cover_big() {
        return pic_cover_big;
    }

    public void setPic_cover_big(String pic_cover_big) {
        this.pic_cover_big = pic_cover_big;
    }

    public String getPic_cover_mid() {
        return pic_cover_mid;
    }

    public void setPic_cover_mid(String pic_cover_mid) {
        this.pic_cover_mid = pic_cover_mid;
    }

    public String getPic_cover_small() {
        return pic_cover_small;
    }

    public void setPic_cover_small(String pic_cover_small) {
        this.pic_cover_small = pic_cover_small;
    }

    public String getPic_cover_micro() {
        return pic_cover_micro;
    }

    public void setPic_cover_micro(String pic_cover_micro) {
        this.pic_cover_micro = pic_cover_micro;
    }

    public String getPic_spec_micro() {
        return pic_spec_micro;
    }

    public void setPic_spec_micro(String pic_spec_micro) {
        this.pic_spec_micro = pic_spec_micro;
    }

    public String getDisplay_price() {
        return display_price;
    }

    public void setDisplay_price(String display_price) {
        this.display_price = display_price;
    }

    public int getFriendbuy_master_id() {
        return friendbuy_master_id;
    }

    public void setFriendbuy_master_id(int friendbuy_master_id) {
        this.friendbuy_master_id = friendbuy_master_id;
    }

    public int getUid() {
        return uid;
    }

    public int getSefl_uid() {
        return sefl_uid;
    }

    public int getFriendbuy_master_status() {
        return friendbuy_master_status;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getHas_need_friend_num() {
        return has_need_friend_num;
    }

    public long getExpired_lefttime() {
        return expired_lefttime;
    }

    /**
     * Returns the stored master record itself, not a copy, or null when none was filled, so
     * callers must check for null before reading its fields.
     */
    public FriendbuyMasterInfoBean getFriendbuy_master_info() {
        return friendbuy_master_info;
    }

    /**
     * The group the user opened or joined; expired_lefttime is in seconds.
     */
    public static class FriendbuyMasterInfoBean {
        /**
         * Every field of the master record is read-only here, with getters but no setters or
         * constructor, so its values can only come from outside the shown methods.
         */
        private String order_id;
        private int status;
        private int order_status;
        private int friendbuy_master_uid;
        private String user_headimg;
        private long expired_lefttime;
        /**
         * The servant list may be null. When present, the getter hands back the same list instance
         * each time, so a change one caller makes to it is seen by every later caller.
         */
        private List<FriendbuyServantListBean> friendbuy_servant_list;

        public String getOrder_id() {
            return order_id;
        }

        public int getStatus() {
            return status;
        }

        public int getOrder_status() {
            return order_status;
        }

        public int getFriendbuy_master_uid() {
            return friendbuy_master_uid;
        }

        public String getUser_headimg() {
            return user_headimg;
        }

        public long getExpired_lefttime() {
            return expired_lefttime;
        }

        public List<FriendbuyServantListBean> getFriendbuy_servant_list() {
            return friendbuy_servant_list;
        }

        /**
         * A servant record carries a single head image string and nothing else, so each member of
         * the group can be shown only by that image.
         */
        public static class FriendbuyServantListBean {
            private String user_headimg;

            public String getUser_headimg() {
                return user_headimg;
            }
        }
    }

}
