/*
 * Wrapper whose only content is the data list of coupons, each a GoodsCouponBean.
 */
package com.zalsatec.module.goods.bean;

import java.util.List;

/**
 * Coupons that can be fetched on a brand topic.
 */
public class GoodsCouponListBean {

    private List<GoodsCouponBean> data;

    public List<GoodsCouponBean> getData() {
        return data;
    }
}
