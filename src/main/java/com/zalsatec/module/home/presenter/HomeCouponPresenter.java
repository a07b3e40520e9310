/*
 * Runs three coupon requests for the home screen and keeps their results for callers to read back.
 * Id 1000 refills the shared HomeBean's coupon list from a JSON array, id 1002 records whether the
 * member counts as new, and id 1001 claims one coupon and ignores the reply. Results arrive in
 * onSuccess after the request is sent, so isSuccess and hasNew reflect only responses received so
 * far.
 */
package com.zalsatec.module.home.presenter;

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
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.module.home.bean.CouponBean;
import com.zalsatec.module.home.bean.HomeBean;
import com.zalsatec.module.home.bean.home.HomeCouponBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCouponPresenter extends BasePresenter {

    /**
     * Set as soon as a 1000 response arrives, even if its body then fails to parse.
     */
    private boolean mSuccess;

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

    private boolean mHasNew = false;

    /**
     * Supplied by the caller; its beans list is cleared and refilled in place, so anything holding
     * this HomeBean sees each new result.
     */
    private HomeBean mHomeBean;

    public HomeCouponPresenter(HttpCallback httpCallback, Context context, HomeBean bean) {
        super(httpCallback, context);
        mHomeBean = bean;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void loadCoupon() {
        Parameter paramer = getParameter(1000, this);
        paramer.addBodyParameter("method", "System.Member.canReceiveCouponQuery");
        AddRequestHeader.addHeaderParamer(paramer);
        OKHttpImple okHttpImple = OKHttpImple.getInstance();
        okHttpImple.execute(paramer);
    }

    public boolean hasNew() {
        return mHasNew;
    }

    public void checkHasNewerCoupon() {
        // Cleared before the login check, so a logged-out user, or a check still awaiting its
        // reply, reads as not new.
        mHasNew = false;
        if (!AccountUtil.isLogin()) {
            return;
        }
        Parameter paramer = getParameter(1002, this);
        paramer.addBodyParameter("method", "System.Goods.couponList");
        paramer.addBodyParameter("coupon_type", "");

        AddRequestHeader.addHeaderParamer(paramer);

        OKHttpImple.getInstance().execute(paramer);
    }

    public void fetch(HomeCouponBean mCommdityBean) {
        Parameter paramer = getParameter(1001, this);
        paramer.addBodyParameter("method", "System.Member.getCoupon");
        // Claims the single coupon type taken from the bean; get_type and scenario_type are fixed
        // at 2, as in NewerCouponPresenter.fetch.
        paramer.addBodyParameter("coupon_type_id", String.valueOf(mCommdityBean.getCoupon_type_id()));
        paramer.addBodyParameter("get_type", "2");
        paramer.addBodyParameter("scenario_type", "2");

        AddRequestHeader.addHeaderParamer(paramer);

        OKHttpImple okHttpImple = OKHttpImple.getInstance();
        okHttpImple.execute(paramer);
    }
    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject jsonObject) {
        switch (responseBean.getId()) {
            case 1000:
                mSuccess = true;
                // shouldParseToJSON is false for 1000, so the raw body is read here and parsed as
                // a JSON array.
                String jsonstring = responseBean.getBean().toString();
                try {
                    JSONArray jsonArray = new JSONArray(jsonstring);
                    // Cleared only after the array has parsed, so a malformed body leaves the
                    // previous coupons in place; each element becomes one CouponBean in array
                    // order.
                    mHomeBean.beans.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.optJSONObject(i);
                        CouponBean bean = new CouponBean(jsonObj);
                        mHomeBean.beans.add(bean);
                    }
                } catch (JSONException e) {

                }
                break;
            case 1001:
                break;
            case 1002:
                //是否是新人
                mHasNew = jsonObject.optInt("is_new_man") != 0;
                break;
        }
    }

    @Override
    public boolean shouldShowLoading(int id) {
        // No loading indicator for the coupon query; the claim and the new-member check still show
        // one.
        return id != 1000;
    }

    @Override
    public boolean shouldParseToJSON(ResponseBean response) {
        // Only 1002 is handed over as a parsed JSON object.
        switch (response.getId()) {
            case 1002:
                return true;
        }
        return false;
    }
}
