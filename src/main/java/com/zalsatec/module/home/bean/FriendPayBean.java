/*
 * Read-only pair of strings. Both ids are kept as text and never parsed here.
 */
package com.zalsatec.module.home.bean;

/**
 * Answer of the friend-buy order: the trade number to pay and the group it opened or joined.
 */
public class FriendPayBean {

    private String out_trade_no;
    private String friendbuy_master_id;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getFriendbuy_master_id() {
        return friendbuy_master_id;
    }
}
