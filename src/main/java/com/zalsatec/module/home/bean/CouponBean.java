/*
 * Holds one coupon read from JSON and turns its fetch counts, minimum spend and range type into
 * display strings. Most fields carry Gson @SerializedName keys, while the JSONObject constructor
 * reads the same keys by hand, so a key renamed in one place must also change in the other.
 */
package com.zalsatec.module.home.bean;

import com.google.gson.annotations.SerializedName;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 优惠券数据
 * </pre>
 */

public class CouponBean {

    public static final int VALID_TYPE_BEGIN = 0;
    public static final int VALID_TYPE_DAY = 1;

    /**
     * RANGE_TYPE values select the text returned by getRangeString.
     */
    public static final int RANGE_TYPE_PART = 0;
    public static final int RANGE_TYPE_ALL = 1;
    public static final int RANGE_TYPE_SPECIFIED = 2;

    public static final int STATE_UNUSED = 1;
    public static final int STATE_USED = 2;
    public static final int STATE_OUT_DATE = 3;

    @SerializedName("coupon_id") public String couponId;
    @SerializedName("coupon_name") public String name;//优惠券名称
    @SerializedName("start_time") public String startTime;//优惠券开始时间
    @SerializedName("fixed_term") public String fixedTime;//优惠券有效期
    @SerializedName("coupon_type_id") public String couponTypeID;//优惠券类型ID
    @SerializedName("at_least") public String atLeast;//优惠券满减金额
    @SerializedName("end_time") public String endTime;//优惠券结束时间
    /**
     * The field name already matches the money key, as with state, so no annotation is needed for
     * name-based mapping.
     */
    public String money;//优惠券金额
    @SerializedName("max_fetch") public int maxFetch;//优惠券领取次数
    @SerializedName("received_num") public int receivedNum;//已领取优惠券次数
    @SerializedName("range_type") public int rangeType;
    public int state;
    @SerializedName("term_of_validity_type") public int validityType;

    public CouponBean(JSONObject json){
        couponId = json.optString("coupon_id");
        name = json.optString("coupon_name");
        atLeast = json.optString("at_least");
        couponTypeID = json.optString("coupon_type_id");
        endTime = json.optString("end_time");
        startTime = json.optString("start_time");
        rangeType = json.optInt("range_type");
        money = json.optString("money");
        state = json.optInt("state");
        validityType = json.optInt("term_of_validity_type");
        maxFetch = json.optInt("max_fetch");
        receivedNum = json.optInt("received_num");
        fixedTime = json.optString("fixed_term");
    }

    /**
     * A maxFetch of 0 or less means no limit: maxFetch 3 with receivedNum 3 gives the fetched
     * label, while maxFetch 0 always gives the fetch label.
     */
    public String getFetchString(){
        return maxFetch > 0 && receivedNum >= maxFetch ? "已领取" : "领取";
    }

    public String getCenterFetchString(){
        return maxFetch > 0 && receivedNum >= maxFetch ? "去使用" : "立即领取";
    }

    /**
     * Exact negation of the condition in the two label methods, so fetching is enabled exactly
     * when those methods return the fetch text.
     */
    public boolean fetchEnabled(){
        return maxFetch <= 0 || receivedNum < maxFetch;
    }

    /**
     * atLeast is inserted as received, e.g. "100" gives 满100可用.
     */
    public String getConditionString(){
        return "满" + atLeast + "可用";
    }

    public String getRangeString(){
        switch (rangeType){
            case RANGE_TYPE_PART: return "部分产品使用";
            case RANGE_TYPE_ALL: return "全场产品使用";
            case RANGE_TYPE_SPECIFIED: return "指定分类商品";
            // Any unknown code gets the same text as RANGE_TYPE_SPECIFIED.
            default: return "指定分类商品";
        }
    }
}
