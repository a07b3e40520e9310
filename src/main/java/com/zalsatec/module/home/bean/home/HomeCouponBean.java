/*
 * Holds one coupon's fields and turns some of them into display text. fetchEnabled, getFetchString
 * and getCenterFetchString all test the same condition, max_fetch above 0 with received_num at or
 * past it. The two string methods therefore always pick their first text exactly when fetchEnabled
 * is false. getConditionString and getRangeString build labels from at_least and range_type.
 */
package com.zalsatec.module.home.bean.home;

public class HomeCouponBean {
    /**
     * Only 0 and 1 have their own case in getRangeString; 2 and every other value fall to its
     * default text.
     */
    public static final int RANGE_TYPE_PART=0;
    public static final int RANGE_TYPE_ALL=1;
    public static final int RANGE_TYPE_SPECIFIED=2;

    private int coupon_type_id;
    private int shop_id;
    private String coupon_name;
    private int money;
    private int count;
    private int max_fetch;
    private int at_least;
    private int need_user_level;
    private int range_type;
    private int is_show;
    private int get_type;
    private int is_old_man;
    private int is_new_man;
    private int bind_goods_id;
    /**
     * Stored as raw longs with no conversion anywhere in this class.
     */
    private long start_time;
    private long end_time;
    private long create_time;
    private long update_time;
    private int term_of_validity_type;
    private int fixed_term;
    private int get_num;
    private String explained;

    private int is_end;
    private int status;
    /**
     * 领取次数
     */
    private int received_num;

    public int getCoupon_type_id() {
        return coupon_type_id;
    }

    public void setCoupon_type_id(int coupon_type_id) {
        this.coupon_type_id = coupon_type_id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMax_fetch() {
        return max_fetch;
    }

    public void setMax_fetch(int max_fetch) {
        this.max_fetch = max_fetch;
    }

    public int getAt_least() {
        return at_least;
    }

    public void setAt_least(int at_least) {
        this.at_least = at_least;
    }

    public int getNeed_user_level() {
        return need_user_level;
    }

    public void setNeed_user_level(int need_user_level) {
        this.need_user_level = need_user_level;
    }

    public int getRange_type() {
        return range_type;
    }

    public void setRange_type(int range_type) {
        this.range_type = range_type;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getGet_type() {
        return get_type;
    }

    public void setGet_type(int get_type) {
        this.get_type = get_type;
    }

    public int getIs_old_man() {
        return is_old_man;
    }

    public void setIs_old_man(int is_old_man) {
        this.is_old_man = is_old_man;
    }

    public int getIs_new_man() {
        return is_new_man;
    }

    public void setIs_new_man(int is_new_man) {
        this.is_new_man = is_new_man;
    }

    public int getBind_goods_id() {
        return bind_goods_id;
    }

    public void setBind_goods_id(int bind_goods_id) {
        this.bind_goods_id = bind_goods_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getTerm_of_validity_type() {
        return term_of_validity_type;
    }

    public void setTerm_of_validity_type(int term_of_validity_type) {
        this.term_of_validity_type = term_of_validity_type;
    }

    public int getFixed_term() {
        return fixed_term;
    }

    public void setFixed_term(int fixed_term) {
        this.fixed_term = fixed_term;
    }

    public int getGet_num() {
        return get_num;
    }

    public void setGet_num(int get_num) {
        this.get_num = get_num;
    }

    public String getExplained() {
        return explained;
    }

    public void setExplained(String explained) {
        this.explained = explained;
    }

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReceived_num() {
        return received_num;
    }

    public void setReceived_num(int received_num) {
        this.received_num = received_num;
    }

    /**
     * A max_fetch of 0 or less lets any count through. With max_fetch 2, a received_num of 1
     * returns true and 2 returns false.
     */
    public boolean fetchEnabled(){
        //0不限制领取次数
        return (max_fetch<=0)||received_num<max_fetch;
    }
    /**
     * The condition is the negation of fetchEnabled: max_fetch 0 always gives the second text,
     * whatever received_num is.
     */
    public String getFetchString(){
        if((max_fetch>0)&&(received_num>=max_fetch)){
            return "已领取";
        }else{
            return "领取";
        }
    }
    /**
     * Same test as getFetchString with different labels, so both buttons change state together.
     */
    public String getCenterFetchString(){
        if((max_fetch>0)&&(received_num>=max_fetch)){
            return "去使用";
        }else{
            return "立即领取";
        }
    }

    /**
     * Puts at_least between a fixed prefix and suffix, e.g. at_least 100 gives "满100可用". An unset
     * value shows as 0.
     */
    public String getConditionString(){
        return "满"+at_least+"可用";
    }

    /**
     * Falls back to the default label for any range_type other than 0 or 1, including
     * RANGE_TYPE_SPECIFIED and unexpected values.
     */
    public String getRangeString(){
        String range;
        switch (range_type){
            case RANGE_TYPE_PART:
                range="部分产品使用";
                break;
            case RANGE_TYPE_ALL:
                range="全场产品使用";
                break;
            default:
                range="指定分类商品";
                break;
        }
        return range;
    }
}
