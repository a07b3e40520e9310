/*
 * Read-only holder whose only value is the share picture path; it carries no times or prices.
 */
package com.zalsatec.module.goods.bean;

/**
 * Friend buy of a goods detail; only its share picture is read.
 */
public class FriendBuyDetailBean {

    private String share_cover;

    public String getShare_cover() {
        return share_cover;
    }
}
