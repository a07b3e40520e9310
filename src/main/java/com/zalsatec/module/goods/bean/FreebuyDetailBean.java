/*
 * Read-only holder whose only value is the share picture path; it carries no times or prices.
 */
package com.zalsatec.module.goods.bean;

/**
 * Zero-price buy of a goods detail; only its share picture is read.
 */
public class FreebuyDetailBean {

    private String share_cover;

    public String getShare_cover() {
        return share_cover;
    }
}
