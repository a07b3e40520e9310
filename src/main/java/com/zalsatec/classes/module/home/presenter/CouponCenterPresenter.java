/*
 * Lists coupons of one type page by page and lets the user claim a coupon. Two request ids share
 * the same path: 1000 for the paged list and 1001 for a claim. List replies are parsed to JSON and
 * appended to mBeans in onSuccess, while claim replies stay unparsed and have no case there. The
 * inherited mCurPage advances in loadData and is moved back in onFalue only for the list request,
 * so a failed claim leaves paging alone.
 */
package com.zalsatec.classes.module.home.presenter;

import android.content.Context;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.zalsatec.classes.genneral.base.BasePresenter;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.module.home.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponCenterPresenter extends BasePresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String detail_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    private String coupon_URL = "/api.php";

    /**
     * Coupon type given at construction and sent unchanged as coupon_type with every list request.
     */
    private String mType;

    /**
     * When false, the list request shows no spinner even on page 1; other request ids still show
     * one.
     */
    private boolean mShowLoading = true;

    private List<CouponBean> mBeans = new ArrayList<>();

    public CouponCenterPresenter(HttpCallback mHttpCallback, Context context, String type, boolean showLoading) {
        super(mHttpCallback, context);
        mType = type;
        mShowLoading = showLoading;
    }

    /**
     * 获取优惠券列表
     */
    public List<CouponBean> getBeans() {
        return mBeans;
    }

    /**
     * 获取优惠券列表
     */
    public void loadData() {
        // The first load uses the current page; later calls step to the next page, e.g. 1 then 2.
        if (mBeans.size() != 0) {
            mCurPage += 1;
        }
        Parameter parameter = getParameter(1000, this);
        // 通过方法名来传参
        parameter.addBodyParameter("method", "System.Goods.couponList");
        parameter.addBodyParameter("coupon_type", mType);
        parameter.addBodyParameter("page", "" + mCurPage);
        parameter.addBodyParameter("page_size", "20");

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
        // get_type and scenario_type are both the fixed value "2"; the only value taken from the
        // bean is its coupon type id.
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
        // Claim replies skip JSON parsing, so onSuccess gets them only by id and ignores them.
        if (1001 == response.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject json) {
        switch (responseBean.getId()) {
            case 1000:
                // Coupons sit under list.data; a missing list or an empty data array both end
                // paging by setting hasMore false.
                JSONObject list = json.optJSONObject("list");
                if (list != null) {
                    JSONArray jsonArray = list.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mBeans.add(new CouponBean(jsonArray.optJSONObject(i)));
                        }
                        // 20 matches page_size, so a full page keeps hasMore true and a shorter
                        // one ends paging.
                        hasMore = jsonArray.length() >= 20;
                    } else {
                        hasMore = false;
                    }
                } else {
                    hasMore = false;
                }
                break;
        }
    }

    @Override
    public void onFalue(int id, ErrorBean mError) {
        super.onFalue(id, mError);
        // The id check keeps claim failures from moving the page back.
        if (id == 1000 && mBeans.size() != 0) {
            mCurPage -= 1;
        }
    }

    @Override
    public boolean shouldShowLoading(int id) {
        if (id != 1000) {
            return true;
        }
        // Example: page 1 with showLoading true shows the spinner; page 2, or showLoading false,
        // does not.
        return mCurPage == 1 && mShowLoading;
    }
}
