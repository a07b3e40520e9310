/*
 * Fills the home screen's coupon section, claims coupons and checks newcomer status. Three ids
 * share one path: 1000 loads claimable coupons into the shared HomeBean, 1001 claims a coupon, and
 * 1002 queries the coupon list only to read is_new_man. Only 1002 replies are parsed to JSON; 1000
 * replies are read as a raw array, and 1001 has no case in onSuccess. isSuccess and hasNew report
 * the results to the caller once the replies have arrived.
 */
package com.zalsatec.classes.module.home.presenter;

import android.content.Context;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.zalsatec.classes.genneral.base.BasePresenter;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.module.home.bean.CouponBean;
import com.zalsatec.classes.module.home.bean.HomeBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCouponPresenter extends BasePresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String goods_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    private String coupon_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.GET)
    private String check_coupon_URL = "/api.php";

    /**
     * Home screen model shared with the caller; loaded coupons are appended to its beans list.
     */
    private HomeBean mHomeBean;

    /**
     * Set by a successful coupon load; nothing here sets it back to false.
     */
    private boolean mSuccess;

    private boolean mHasNew = false;

    public HomeCouponPresenter(HttpCallback mHttpCallback, Context context, HomeBean homeBean) {
        super(mHttpCallback, context);
        mHomeBean = homeBean;
    }

    /**
     * 判断当前的优惠券是否请求成功
     */
    public boolean isSuccess() {
        return mSuccess;
    }

    /**
     * 加载优惠券数据
     */
    public void loadCoupon() {
        Parameter parameter = getParameter(1000, this);
        // 通过方法名来传参
        parameter.addBodyParameter("method", "System.Member.canReceiveCouponQuery");
        //添加请求头
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple
                .getInstance()
                .execute(parameter);
    }

    /**
     * 判断是否有新人专属优惠券
     */
    public boolean hasNew() {
        return mHasNew;
    }

    /**
     * 检测是否有新人专享券
     */
    public void checkHasNewerCoupon() {
        // Cleared first so a logged-out user, or a check still in flight, reads as having no
        // newcomer coupon.
        mHasNew = false;
        if (!isLogin()) {
            return;
        }
        //判断是否是新人专享券
        Parameter parameter = getParameter(1002, this);
        // 通过方法名来传参
        parameter.addBodyParameter("method", "System.Goods.couponList");
        // An empty coupon_type is sent; only is_new_man is read from this reply.
        parameter.addBodyParameter("coupon_type", "");
        //添加请求头
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple
                .getInstance()
                .execute(parameter);
    }

    /**
     * 点击领取
     */
    public void fetch(CouponBean couponBean) {
        Parameter parameter = getParameter(1001, this);
        // 通过方法名来传参
        parameter.addBodyParameter("method", "System.Member.getCoupon");
        parameter.addBodyParameter("coupon_type_id", couponBean.couponTypeID);
        parameter.addBodyParameter("get_type", "2");
        parameter.addBodyParameter("scenario_type", "2");

        //添加请求头
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple
                .getInstance()
                .execute(parameter);
    }

    @Override
    public boolean shouldParseToJSON(ResponseBean response) {
        return response.getId() == 1002;
    }

    @Override
    public boolean shouldShowLoading(int id) {
        // Coupon loading runs silently, while claiming and the newcomer check show the indicator.
        if (id != 1000) {
            return true;
        }
        return false;
    }

    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject json) {
        JSONArray jsonArray;
        boolean boo;
        switch (responseBean.getId()) {
            case 1000:
                mSuccess = true;
                // The 1000 reply is not parsed to JSON, so the array is built from the bean's
                // string; malformed data keeps the coupons added so far.
                String s = responseBean.getBean().toString();
                try {
                    jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Appends without clearing, so each load adds to whatever beans already
                        // holds.
                        mHomeBean.beans.add(new CouponBean(jsonArray.optJSONObject(i)));
                    }
                } catch (JSONException e) {
                }
                break;
            case 1002:
                // A nonzero is_new_man, e.g. 1, makes hasNew true; a missing key counts as 0.
                boo = json.optInt("is_new_man") != 0;
                mHasNew = boo;
                break;
        }
    }
}
