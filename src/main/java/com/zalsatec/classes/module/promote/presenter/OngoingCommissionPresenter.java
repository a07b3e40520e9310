/*
 * Fetches the promoter's commission distribution list 20 entries at a time and appends each page
 * to mBeans for the caller to read. loadData advances mCurPage once entries exist, and onSuccess
 * appends the new entries and sets hasMore. onFalue steps the page back after a failure, so the
 * next call asks for the same page again.
 */
package com.zalsatec.classes.module.promote.presenter;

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
import com.zalsatec.classes.module.promote.bean.OngoingCommissionBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OngoingCommissionPresenter extends BasePresenter{

	@Method(AppBaseConfig.Method.GET)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1000)
	private String detail_URL = "/api.php";

	/**
	 * Grows across pages and is never cleared in this class.
	 */
	private List<OngoingCommissionBean> mBeans = new ArrayList<>();

	public OngoingCommissionPresenter(HttpCallback httpCallback, Context context) {
		super(httpCallback, context);
	}

	public List<OngoingCommissionBean> getBeans() {
		return mBeans;
	}

	@Override
	public boolean shouldShowLoading(int id) {
		// The loading indicator shows only while the first page is being fetched.
		return mCurPage == 1;
	}

	public void loadData(){
		// The first request sends mCurPage as it is; every later request asks for the next page.
		if(mBeans.size() != 0){
			mCurPage ++;
		}
		Parameter param = getParameter(1000, this);
		param.addBodyParameter("method", "System.Distribution.commissionDistributionList");
		param.addBodyParameter("type", "promoter_commission");
		param.addBodyParameter("page", "" + mCurPage);
		param.addBodyParameter("page_size", "20");
		AddRequestHeader.addHeaderParamer(param);
		OKHttpImple.getInstance().execute(param);
	}

	@Override
	public void onSuccess(ResponseBean responseBean, JSONObject result) {
		JSONArray array = result.optJSONArray("data");
		if(array != null && array.length() > 0){
			for(int i = 0; i < array.length(); i ++){
				mBeans.add(new OngoingCommissionBean(array.optJSONObject(i)));
			}
			// Twenty or more entries, matching page_size, mean another page may follow; fewer end
			// paging.
			hasMore = array.length() >= 20;
		} else {
			hasMore = false;
		}
	}

	@Override
	public void onFalue(int requestId, ErrorBean errorBean) {
		super.onFalue(requestId, errorBean);
		// Reverses the increment made by loadData, under the same non-empty condition, so a retry
		// asks for the failed page again.
		if(mBeans.size() != 0){
			mCurPage --;
		}
	}
}
