/*
 * Requests coupon list pages of one coupon type and sends claim requests for single coupons,
 * telling them apart by request id: 1000 for the list, 1001 for a claim. List pages are appended
 * to one list shared with the caller through getBeans. The page number is advanced before each
 * later load and rolled back on a failed list request. The claim response adds nothing here; the
 * caller updates its own counts.
 */
package com.zalsatec.module.home.presenter;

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
import com.zalsatec.module.home.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponCenterPresenter extends BasePresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String           detail_URL      = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    private String           coupon_URL      = "/api.php";

    private List<CouponBean> mBeans = new ArrayList<>();
    /**
     * Sent as coupon_type on every list request and fixed for the presenter's life.
     */
    private String mType;
    private boolean mShowLoading = true;


    @Override
    public boolean shouldShowLoading(int id) {
        // Claims always show loading; list pages show it only for the first page and only if the
        // caller asked for it.
        if (id != 1000) {
            return true;
        }
        return mCurPage == 1 && mShowLoading;
    }

    @Override
    public boolean shouldParseToJSON(ResponseBean response) {
        // Returns false only for claims, whose response body onSuccess does not read.
        return 1001 != response.getId();
    }

    public CouponCenterPresenter(HttpCallback callback, Context context, String type, boolean showLoading) {
        super(callback, context);
        this.mType = type;
        this.mShowLoading = showLoading;
    }

    public List<CouponBean> getBeans() {
        return mBeans;
    }

    public void loadData(){
        // The page advances only once coupons are held, so the first call asks for the page
        // already set in the base class.
        if (mBeans.size() != 0) {
            mCurPage++;
        }
        Parameter paramter = getParameter(1000, this);
        paramter.addBodyParameter("method", "System.Goods.couponList");
        paramter.addBodyParameter("coupon_type",mType);
        paramter.addBodyParameter("page", "" + mCurPage);
        paramter.addBodyParameter("page_size", "20");
        AddRequestHeader.addHeaderParamer(paramter);
        OKHttpImple.getInstance().execute(paramter);
    }

    public void fetch(CouponBean bean){
        Parameter paramter = getParameter(1001, this);
        paramter.addBodyParameter("method", "System.Member.getCoupon");
        // Only the coupon type id varies between claims; the other values are fixed.
        paramter.addBodyParameter("coupon_type_id",bean.couponTypeID);
        paramter.addBodyParameter("get_type","2");
        paramter.addBodyParameter("scenario_type","2");
        AddRequestHeader.addHeaderParamer(paramter);
        OKHttpImple.getInstance().execute(paramter);
    }

    @Override
    public void onSuccess(ResponseBean response, JSONObject jsonObject){
        switch (response.getId()) {
            case 1001:
                break;
            case 1000:
                 // List pages nest their items under list.data; a missing list object ends paging
                 // without adding anything.
                 jsonObject = jsonObject.optJSONObject("list");
                if (null != jsonObject) {
                    JSONArray jsArray = jsonObject.optJSONArray("data");
                    if (jsArray != null && jsArray.length() > 0) {
                        for (int i = 0; i < jsArray.length(); i++) {
                            mBeans.add(new CouponBean(jsArray.optJSONObject(i)));
                        }
                        // 20 items mean a full page, so hasMore is true; fewer, or none, end
                        // paging.
                        if (jsArray.length() >= 20) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                    } else {
                        hasMore = false;
                    }
                    break;
                }else{
                    hasMore = false;
                }
        }

    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        // Only a failed list request rolls the page back; a failed claim leaves paging untouched.
        if (id == 1000 && mBeans.size() != 0) {
            mCurPage--;
        }
    }
}
