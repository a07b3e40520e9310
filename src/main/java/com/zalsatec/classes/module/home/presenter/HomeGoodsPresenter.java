/*
 * Fetches the goods for one home-page section and appends them to the HomeBean it was given, which
 * the caller shares. loadGoods builds the request from that bean's category id and totalCount, and
 * onSuccess adds one GoodsBean per element of the reply's "data" array to the bean's list.
 * HomePresenter creates one of these for section types 13 and 14 and passes itself as the
 * callback, so it can count the reply.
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
import com.zalsatec.classes.module.home.bean.HomeBean;
import com.zalsatec.classes.module.promote.bean.GoodsBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeGoodsPresenter extends BasePresenter {


	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1001)
	@Method(AppBaseConfig.Method.GET)
	private String	goods_URL	= "/api.php";

	private HomeBean mHomeBean;
	private boolean mSuccess;

	public HomeGoodsPresenter(HttpCallback callback, Context context, HomeBean bean) {
		super(callback, context);
		mHomeBean = bean;
	}

	public boolean isSuccess() {
		return mSuccess;
	}

	public void loadGoods() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("ng.state", 1);
			obj.put("ng.category_id_1", mHomeBean.cateId);
		} catch (Exception e) {}
		Parameter params = getParameter(1001, this);
		params.addBodyParameter("method", "System.Goods.goodsList");
		params.addBodyParameter("condition", obj.toString());
		params.addBodyParameter("page", "1");
		// Page 1 with page_size equal to totalCount asks for the whole section in one page. For
		// example, a totalCount of 6 sends "6".
		params.addBodyParameter("page_size", "" + mHomeBean.totalCount);
		AddRequestHeader.addHeaderParamer(params);
		OKHttpImple.getInstance().execute(params);
	}

	@Override
	public void onSuccess(ResponseBean bean, JSONObject superObj) {
		// This is set before parsing, so it is true even when "data" is missing or empty.
		mSuccess = true;
		JSONArray list = superObj.optJSONArray("data");
		if (list != null && list.length() > 0) {
			for (int i = 0; i < list.length(); i++) {
				// Items are appended to whatever the bean already holds, because nothing clears
				// the list first.
				mHomeBean.beans.add(new GoodsBean(list.optJSONObject(i)));
			}
		}
	}

	@Override
	public boolean shouldShowLoading(int id) {
		// No loading indicator for this request; HomePresenter decides its own.
		return false;
	}

}
