/*
 * Loads the home page in two stages and reports it once, when every section has its data.
 * loadHomeData sends request 1000. onSuccess parses the reply into mTempBeans and takes the type-0
 * section out as the search bar. callSuccessIfEnabled then calls loadData, which starts one
 * sub-presenter per section of type 8, 12, 13 or 14, each with this object as callback. Their
 * replies reach onSuccess(ResponseBean) or onFail, which count them until finishIfNeeded calls
 * onFinish. onFinish publishes the non-empty sections in mBeans and tells the outer callback with
 * id 1000. The coupon list, request 1001, is parsed from its raw text and forwarded directly.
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
import com.zalsatec.classes.genneral.utils.SharedPrefrenceUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.home.bean.CouponBean;
import com.zalsatec.classes.module.home.bean.HomeBean;
import com.zalsatec.classes.module.home.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends BasePresenter implements HttpCallback {

	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1000)
	@Method(AppBaseConfig.Method.GET)
	private String	home_URL	= "/api.php";

	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1001)
	@Method(AppBaseConfig.Method.GET)
	private String	coupon_URL	= "/api.php";

	private List<HomeBean> mBeans = new ArrayList<>();
	/**
	 * Holds the sections of the round in progress; null once onFinish has published them.
	 */
	private List<HomeBean> mTempBeans;
	private SearchBean mSearchBean;
	private boolean mShowLoading;
	private List<CouponBean> mCouponBeans = new ArrayList<>();

	public HomePresenter(HttpCallback callback, Context context) {
		super(callback, context);
	}

	public List<HomeBean> getBeans() {
		return mBeans;
	}

	public SearchBean getSearchBean() {
		return mSearchBean;
	}

	public void loadHomeData(boolean showLoading) {
		mShowLoading = showLoading;
		if (mShowLoading) {
			showLoading();
		}
		Parameter params = getParameter(1000, this);
		params.addBodyParameter("method", "NsDiyView.DiyView.getDiyView");
		params.addBodyParameter("template_type", "index");
		params.addBodyParameter("type", "2");
		AddRequestHeader.addHeaderParamer(params);
		OKHttpImple.getInstance().execute(params);
	}

	/**
	 * Reads mTempBeans, so the 1000 reply must already have been parsed by onSuccess. Counters are
	 * reset so each round counts only its own sub-requests.
	 */
	private boolean loadData() {
		boolean task = false;
		mTotalTaskCount = mFinishedTaskCount = 0;
		mHasFail = false;
		// Only types 12, 13/14 and 8 start a sub-request; other types add nothing to the total.
		// For example, sections of types 12, 13 and 5 give mTotalTaskCount 2.
		for (HomeBean bean : mTempBeans) {
			switch (bean.type) {
				case 12:
					mTotalTaskCount++;
					new HomeDiscountPresenter(this, getContext(), bean).loadGoods();
					break;
				case 13:
				case 14:
					mTotalTaskCount++;
					new HomeGoodsPresenter(this, getContext(), bean).loadGoods();
					break;
				case 8:
					mTotalTaskCount++;
					new HomeCouponPresenter(this, getContext(), bean).loadCoupon();
					break;
			}
		}
		// task is never changed, so this is true only when at least one sub-request was started.
		// On false, callSuccessIfEnabled finishes the page at once.
		return mTotalTaskCount > 0 ? true : task;
	}

	public List<CouponBean> getCouponBeans() {
		return mCouponBeans;
	}
	public void loadCoupon() {
		// The list is cleared before the login check, so a logged-out user ends up with an empty
		// list, no request and no callback.
		mCouponBeans.clear();
		if (!isLogin()) {
			return;
		}
		Parameter params = getParameter(1001, this);
		params.addBodyParameter("method", "System.Promotion.getCouponList");
		AddRequestHeader.addHeaderParamer(params);
		OKHttpImple.getInstance().execute(params);
	}

	@Override
	public void onSuccess(ResponseBean bean, JSONObject jsonObject) {
		switch (bean.getId()) {
			case 1000:
				HomeBean couponBean = null;
				mSearchBean = null;
				mTempBeans = HomeBean.getBeans(jsonObject, getContext());
				for (HomeBean homeBean : mTempBeans) {
					// Only the first type-0 section is used. Its first item is cast to SearchBean,
					// and the section is removed so it is not shown as a normal section.
					if (homeBean.type == 0) {
						mSearchBean = (SearchBean) homeBean.beans.get(0);
						couponBean = homeBean;
						break;
					}
				}
				if (couponBean != null) {
					mTempBeans.remove(couponBean);
				}
				break;
			case 1001:
				try {
					// Because shouldParseToJSON is false for 1001, the body arrives as text and is
					// parsed here as an array. On a parse error, coupons added before the error
					// stay in the list.
					JSONArray array = new JSONArray(bean.getBean().toString());
					for (int i = 0; i < array.length(); i++) {
						mCouponBeans.add(new CouponBean(array.optJSONObject(i)));
					}
				} catch (JSONException e) {}
				break;
		}

	}

	@Override
	protected void callSuccessIfEnabled(ResponseBean bean) {
		// Reply 1000 is not forwarded to the outer callback here; it reaches that callback only
		// from onFinish, after the sub-requests.
		if (bean.getId() == 1000) {
			if (!loadData()) {
				onFinish();
			}
		} else {
			if (mHttpCallback != null) {
				mHttpCallback.onSuccess(bean);
			}
		}
	}

	@Override
	public boolean shouldParseToJSON(ResponseBean bean) {
		return bean.getId() != 1001;
	}

	@Override
	public boolean shouldShowError(int id) {
		return false;
	}

	@Override
	public boolean shouldShowLoading(int id) {
		return false;
	}

	@Override
	public void onSuccess(ResponseBean bean) {
		// Reached by the sub-presenters' replies, since each one was given this object as its
		// callback.
		mFinishedTaskCount++;
		finishIfNeeded();
	}

	@Override
	public void onFail(int id, ErrorBean err) {
		mFinishedTaskCount++;
		// A failed sub-request still counts as finished, so the page completes; mHasFail only
		// records that it happened.
		mHasFail = true;
		finishIfNeeded();
	}

	private void finishIfNeeded() {
		// ">=" rather than "==" ensures the page is still finished if a reply is counted after the
		// total has been reached. A round that has already finished (mTempBeans null) is not
		// finished again.
		if (mTempBeans != null && mFinishedTaskCount >= mTotalTaskCount) {
			onFinish();
		}
	}

	private void onFinish() {
		// Sections whose item list is still empty are dropped. For example, a goods section whose
		// request failed is left out.
		mBeans.clear();
		for (HomeBean bean : mTempBeans) {
			if (bean.beans.size() > 0){
				mBeans.add(bean);
			}
		}
		// Nulling marks the round as done, which stops finishIfNeeded from finishing it again.
		mTempBeans = null;
		if (mShowLoading) {
			hideLoading();
		}
		ResponseBean bean = new ResponseBean();
		bean.setId(1000);
		if (mHttpCallback != null) {
			mHttpCallback.onSuccess(bean);
		}
	}

	@Override
	public void onAfter(int id) {
	}

	@Override
	public boolean isLogin() {
		// Logged in means a non-empty token is stored.
		return !StringUtil.isEmpty(SharedPrefrenceUtil.getToken());
	}

}
