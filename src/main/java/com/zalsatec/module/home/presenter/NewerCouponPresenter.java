/*
 * Claims several coupons in one request by sending their type ids as a comma-separated list. The
 * reply is neither parsed to JSON nor handled in onSuccess, so callers get no result back from
 * this presenter.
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
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.module.home.bean.CouponBean;

import java.util.List;

import org.json.JSONObject;

public class NewerCouponPresenter extends BasePresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String home_URL = "/api.php";

    public NewerCouponPresenter(HttpCallback httpCallback, Context context) {
        super(httpCallback, context);
    }

    public void fetch(List<CouponBean> temp) {
        // Joins the ids without a trailing comma: ids 3, 7 and 9 give "3,7,9"; an empty list sends
        // an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i=0;i<temp.size();i++){
            sb.append(temp.get(i).couponTypeID);
            if(i!=temp.size()-1){
                sb.append(",");
            }
        }
        Parameter paramer = getParameter(1000, this);
        paramer.addBodyParameter("method", "System.Member.getCoupon");
        paramer.addBodyParameter("coupon_type_id", sb.toString());
        paramer.addBodyParameter("get_type", "2");
        // Same fixed get_type and scenario_type as HomeCouponPresenter.fetch.
        paramer.addBodyParameter("scenario_type", "2");
        AddRequestHeader.addHeaderParamer(paramer);
        OKHttpImple okHttpImple = OKHttpImple.getInstance();
        okHttpImple.execute(paramer);
    }

    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject jsonObject) {
    }

    @Override
    public boolean shouldParseToJSON(ResponseBean response) {
        return false;
    }
}
