/*
 * Holds a promotion flag together with a bargain id and a group id.
 */
package com.zalsatec.module.goods.bean;

public class PromotionInfoBean {

    /**
     * These fields have package access rather than private, so classes in this package can read or
     * change them without using the accessors.
     */
    String promotion_flag;
    int bargain_id;
    int group_id;

    public String getPromotion_flag() {
        return promotion_flag;
    }

    public void setPromotion_flag(String promotion_flag) {
        this.promotion_flag = promotion_flag;
    }

    public int getBargain_id() {
        return bargain_id;
    }

    public void setBargain_id(int bargain_id) {
        this.bargain_id = bargain_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }
}
