/*
 * Claims a set of coupons for the current user in one request. fetch joins the coupon type ids of
 * the given beans with commas and sends them, together with fixed get and scenario types. The
 * reply is neither parsed to JSON (shouldParseToJSON is always false) nor read in onSuccess.
 * Whatever happens next depends on the callback given to the constructor.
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

import java.util.List;

import org.json.JSONObject;

public class NewerCouponPresenter extends BasePresenter {

	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1000)
	@Method(AppBaseConfig.Method.GET)
	private String	 home_URL	= "/api.php";

	public NewerCouponPresenter(HttpCallback callback, Context context) {
		super(callback, context);
	}

	public void fetch(List<CouponBean> beans) {
		StringBuilder builder = new StringBuilder();
		// The comma goes after every id except the last. Ids 3, 7 and 9 give "3,7,9", and an empty
		// list sends an empty string.
		for (int i = 0; i < beans.size(); i++){
			builder.append(beans.get(i).couponTypeID);
			if (i != beans.size() - 1){
				builder.append(",");
			}
		}
		Parameter params = getParameter(1000, this);
		params.addBodyParameter("method", "System.Member.getCoupon");
		params.addBodyParameter("coupon_type_id", builder.toString());
		params.addBodyParameter("get_type", "2");
		params.addBodyParameter("scenario_type", "2");
		AddRequestHeader.addHeaderParamer(params);
		OKHttpImple.getInstance().execute(params);
	}

	/**
	 * The reply is not read here.
	 */
	@Override
	public void onSuccess(ResponseBean res, JSONObject superObj) {

	}

	@Override
	public boolean shouldParseToJSON(ResponseBean bean) {
		return false;
	}

}
