/*
 * Loads a promoter's team sales totals and a paged list of team members through two GET requests
 * to the same path, told apart by request ids 1000 and 1001. loadData sends both requests, while
 * loadTeam on its own fetches the next page of members. onSuccess routes each reply by id, either
 * into the sales strings or by appending to mBeans, and the getters expose both to the caller.
 * mCurPage is shared by loadTeam and onFalue: it advances before each follow-up page and steps
 * back on failure.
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
import com.zalsatec.classes.module.promote.bean.TeamBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTeamPresenter extends BasePresenter{

	/**
	 * Request id 1000 ties this path to the team sales request; getParameter and onSuccess match
	 * on the same number.
	 */
	@Method(AppBaseConfig.Method.GET)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1000)
	private String detail_URL = "/api.php";

	/**
	 * Request id 1001 ties the same path to the team member list request.
	 */
	@Method(AppBaseConfig.Method.GET)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1001)
	private String list_URL = "/api.php";

	/**
	 * Set only by the id 1000 reply; all three are null until it arrives.
	 */
	private String mTotalSales, mTodaySales, mMonthSales;

	/**
	 * Holds every page received so far; nothing in this class clears it.
	 */
	private List<TeamBean> mBeans = new ArrayList<>();

	private String mPromoterId;

	public MyTeamPresenter(HttpCallback httpCallback, Context context, String promoterId) {
		super(httpCallback, context);
		mPromoterId = promoterId;
	}

	public String getTotalSales() {
		return mTotalSales;
	}

	public String getTodaySales() {
		return mTodaySales;
	}

	public String getMonthSales() {
		return mMonthSales;
	}

	public List<TeamBean> getBeans() {
		return mBeans;
	}

	public void loadData(){
		// Two requests follow, which matches the task count passed here; when startTasks returns
		// false, nothing is sent.
		if(!startTasks(2)){
			return;
		}
		Parameter param = getParameter(1000, this);
		param.addBodyParameter("method", "System.Distribution.getTeamSales");
		param.addBodyParameter("promoter_id", mPromoterId);
		AddRequestHeader.addHeaderParamer(param);
		OKHttpImple.getInstance().execute(param);

		loadTeam();
	}

	public void loadTeam(){
		// The first call, made while the list is empty, sends mCurPage unchanged; each later call
		// asks for the following page.
		if(mBeans.size() != 0){
			mCurPage ++;
		}
		Parameter param = getParameter(1001, this);
		param.addBodyParameter("method", "System.Distribution.myTeam");
		param.addBodyParameter("type", "promoter");
		param.addBodyParameter("promoter_id", mPromoterId);
		param.addBodyParameter("page", "" + mCurPage);
		param.addBodyParameter("page_size", "20");
		AddRequestHeader.addHeaderParamer(param);
		OKHttpImple.getInstance().execute(param);
	}

	@Override
	public void onSuccess(ResponseBean responseBean, JSONObject result) {
		switch (responseBean.getId()) {
			case 1000:
				// Today and month figures get the currency prefix; total sales is stored exactly
				// as returned.
				mTodaySales = "¥ " + result.optString("day_sales");
				mMonthSales = "¥ " + result.optString("month_sales");
				mTotalSales = result.optString("total_sales");
				break;
			case 1001:
				JSONArray array = result.optJSONArray("data");
				// A missing or empty data array ends paging.
				if(array != null && array.length() > 0){
					for(int i = 0; i < array.length(); i ++){
						mBeans.add(new TeamBean(array.optJSONObject(i)));
					}
					// Matches page_size 20 in loadTeam: a full page of 20 leaves hasMore true,
					// while 19 items set it false.
					hasMore = array.length() >= 20;
				} else {
					hasMore = false;
				}
				break;
		}
	}

	@Override
	public void onFalue(int requestId, ErrorBean errorBean) {
		super.onFalue(requestId, errorBean);
		// Uses the same non-empty condition under which loadTeam advanced the page, and steps
		// mCurPage back by one after any failed request while the list has items.
		if(mBeans.size() != 0){
			mCurPage --;
		}
	}

	@Override
	public boolean shouldShowLoading(int id) {
		return id == 0;
	}
}
