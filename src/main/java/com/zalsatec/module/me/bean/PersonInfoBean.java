/*
 * Wraps a user info record with a member level and a promoter level as ints and a member label as
 * a string, each behind a plain getter and setter.
 */
package com.zalsatec.module.me.bean;

public class PersonInfoBean {

    /**
     * Null until set, so readers must check it before reaching into the nested user data.
     */
    private UserInfoBean user_info;
    private int member_level;
    private String member_label;
    private int promoter_level;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public int getMember_level() {
        return member_level;
    }

    public void setMember_level(int member_level) {
        this.member_level = member_level;
    }

    public String getMember_label() {
        return member_label;
    }

    public void setMember_label(String member_label) {
        this.member_label = member_label;
    }

    public int getPromoter_level() {
        return promoter_level;
    }

    public void setPromoter_level(int promoter_level) {
        this.promoter_level = promoter_level;
    }

}
