/*
 * Holds one coupon parsed from JSON and derives its display text: button labels, whether fetching
 * is allowed, the spend condition and the usage range. Every fetch check uses one rule, that a
 * positive maxFetch reached by receivedNum means the coupon is used up, so a maxFetch of 0 (also
 * what optInt gives when the key is missing) means no limit.
 */
package com.zalsatec.classes.module.home.bean;

import org.json.JSONObject;

public class CouponBean {
    public static final int STATE_UNUSED=1;
    public static final int STATE_USED=2;
    public static final int STATE_OUT_DATE=3;


    public static final int RANGE_TYPE_PART=0;
    public static final int RANGE_TYPE_ALL=1;
    public static final int RANGE_TYPE_SPECIFIED=2;

    public static final int VALID_TYPE_BEGIN=0;
    public static final int VALID_TYPE_DAY=1;

    public String couponId;
    public String name;
    public String atLeast;
    public String couponTypeID;
    public String endTime;
    public String startTime;
    public int rangeType;
    public String money;
    public int state;
    public int validityType;
    public String fixedTime;
    public int maxFetch;
    public int receivedNum;

    public CouponBean(JSONObject jsonObject){
        couponId=jsonObject.optString("coupon_id");
        name=jsonObject.optString("coupon_name");
        atLeast=jsonObject.optString("at_least");
        couponTypeID=jsonObject.optString("coupon_type_id");
        endTime=jsonObject.optString("end_time");
        startTime=jsonObject.optString("start_time");
        rangeType=jsonObject.optInt("range_type");
        money=jsonObject.optString("money");
        state=jsonObject.optInt("state");
        validityType=jsonObject.optInt("term_of_validity_type");
        maxFetch=jsonObject.optInt("max_fetch");
        receivedNum=jsonObject.optInt("received_num");
        fixedTime=jsonObject.optString("fixed_term");
    }

    public String getFetchString() {
        // With maxFetch 2 and receivedNum 2 this returns the "already fetched" label; with
        // maxFetch 0 and receivedNum 5 it still offers fetching.
        if((maxFetch>0) && (receivedNum >= maxFetch))//已领取结束
        {
            return "已领取";
        }
        return "领取";
    }
    /**
     * Same limit test as getFetchString, but a used-up coupon gets a "go use" label instead of a
     * disabled one.
     */
    public String getCenterFetchString() {
        if((maxFetch>0) && (receivedNum >= maxFetch))//已领取结束
        {
            return "去使用";
        }
        return "立即领取";
    }

    public boolean fetchEnabled(){
        // The exact negation of the used-up test above, so buttons enable only when the label
        // offers fetching.
        return !(maxFetch > 0) || !(receivedNum >= maxFetch);
    }

    public String getConditionString(){
        // atLeast is inserted verbatim, so "100" gives "满100可用".
        return "满"+atLeast+"可用";
    }
    public String getRangeString(){
        String rangeString="全场产品使用";
        // The initial value is always overwritten; range type 2 and any unexpected value fall into
        // the default branch.
        switch (rangeType){
            case RANGE_TYPE_ALL:
                rangeString="全场产品使用";
                break;
            case RANGE_TYPE_PART:
                rangeString="部分产品使用";
                break;
            default://RANGE_TYPE_SPECIFIED
                rangeString="指定分类商品";
                break;
        }
        return rangeString;
    }
}
