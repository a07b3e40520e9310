/*
 * Gathers data for the promotion center: a QR code URL, the selected goods list and the promoter's
 * commission details, all keyed by a member uid. When the uid is 0, loadData first asks for member
 * info, and callSuccessIfEnabled then runs loadData again instead of notifying the callback. With
 * a uid known, three requests with ids 1000 to 1002 go out, and onSuccess writes each reply into
 * mBean or mGoodsBeans. Id 1000 is left out of JSON parsing, so its raw body becomes the QR code
 * URL.
 */
package com.zalsatec.classes.module.promote.presenter;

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
import com.zalsatec.classes.module.promote.bean.GoodsBean;
import com.zalsatec.classes.module.promote.bean.OngoingCommissionBean;
import com.zalsatec.classes.module.promote.bean.PromoteCenterBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromoteCenterPresenter extends BasePresenter{

	/**
	 * Id 1000 is the QR code request; its reply is read raw rather than as JSON.
	 */
	@Method(AppBaseConfig.Method.GET)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1000)
	private String qrocde_URL = "/api.php";

	/**
	 * Id 1001 is the selected goods list request.
	 */
	@Method(AppBaseConfig.Method.GET)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1001)
	private String goods_URL = "/api.php";

	/**
	 * Id 1002 is the promoter detail request, which also carries the commission figures.
	 */
	@Method(AppBaseConfig.Method.GET)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1002)
	private String detail_URL = "/api.php";

	/**
	 * Id 1003 is the member info request, used here only to learn the uid.
	 */
	@Method(AppBaseConfig.Method.GET)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1003)
	private String user_URL = "/api.php";

	/**
	 * A single instance that replies 1000 and 1002 fill field by field; fields not present in a
	 * new reply keep their earlier values.
	 */
	private PromoteCenterBean mBean = new PromoteCenterBean();

	private List<GoodsBean> mGoodsBeans = new ArrayList<>();
	private List<OngoingCommissionBean> mBeans = new ArrayList<>();

	/**
	 * Saved by loadData so that both the re-entry after member info and shouldShowLoading use the
	 * caller's choice.
	 */
	private boolean mShowLoading;

	/**
	 * A value of 0 means the uid is unknown, and loadData fetches member info before anything
	 * else.
	 */
	private int mUid;

	public PromoteCenterPresenter(HttpCallback httpCallback, Context context, int uid) {
		super(httpCallback, context);
		mUid = uid;
	}

	public PromoteCenterBean getBean() {
		return mBean;
	}

	public int getUid() {
		return mUid;
	}

	public List<GoodsBean> getGoodsBeans() {
		return mGoodsBeans;
	}

	public List<OngoingCommissionBean> getBeans() {
		return mBeans;
	}

	private void loadUserInfo(){
		Parameter param = getParameter(1003, this);
		param.addBodyParameter("method", "System.Member.memberInfo");
		AddRequestHeader.addHeaderParamer(param);
		OKHttpImple.getInstance().execute(param);
	}

	public void loadData(boolean showLoading){
		mShowLoading = showLoading;
		// With no uid, member info is requested first; callSuccessIfEnabled re-enters loadData
		// once uid is set. If the response gives no uid it stays 0, and no further load is made.
		if(mUid == 0){
			loadUserInfo();
			return;
		}

		// Three requests follow, which matches the count passed here; nothing is sent when
		// startTasks returns false.
		if(!startTasks(3)){
			return;
		}
		Parameter param = getParameter(1000, this);
		param.addBodyParameter("method", "System.Distribution.userFxQrcode2");
		param.addBodyParameter("uid", "" + mUid);
		AddRequestHeader.addHeaderParamer(param);
		OKHttpImple.getInstance().execute(param);

		Parameter params = getParameter(1001, this);
		params.addBodyParameter("method", "System.Distribution.distributionGoodsList");
		params.addBodyParameter("uid", "" + mUid);
		params.addBodyParameter("type", "selected");
		// mCurPage is sent without being changed, since this class never advances or resets it.
		params.addBodyParameter("page", "" + mCurPage);
		params.addBodyParameter("page_size", "20");
		params.addBodyParameter("category_id", "");
		params.addBodyParameter("search_text", "");
		AddRequestHeader.addHeaderParamer(params);
		OKHttpImple.getInstance().execute(params);

		Parameter paramss = getParameter(1002, this);
		paramss.addBodyParameter("method", "System.Distribution.promoterDetail");
		AddRequestHeader.addHeaderParamer(paramss);
		OKHttpImple.getInstance().execute(paramss);
	}

	@Override
	public boolean shouldParseToJSON(ResponseBean bean) {
		// Returns false only for id 1000, so the QR code reply stays a raw body while the other
		// replies are parsed.
		return bean.getId() != 1000;
	}

	@Override
	public void onSuccess(ResponseBean responseBean, JSONObject result) {
		switch (responseBean.getId()) {
			case 1000:
				// Because id 1000 is not parsed, getBean holds the raw reply, and its string form
				// is kept as the URL.
				mBean.qrcodeURL = responseBean.getBean().toString();
				break;
			case 1001:
				// Each goods reply replaces the whole list rather than appending to it.
				mGoodsBeans.clear();
				JSONArray array = result.optJSONArray("data");
				if(array != null){
					for(int i = 0; i < array.length(); i ++){
						mGoodsBeans.add(new GoodsBean(array.optJSONObject(i)));
					}
				}
				break;
			case 1002:
				JSONObject object = result.optJSONObject("promoter_detail");
				if(object != null){
					// Missing keys fall back to optString's empty string and optInt's 0.
					mBean.promoterId = object.optString("promoter_id");
					mBean.teamCount = object.optInt("team_count");
					JSONObject promoteObject = object.optJSONObject("commission");
					// If the commission object is missing, the three commission fields keep
					// whatever the previous load set.
					if(promoteObject != null){
						mBean.teamCommission = promoteObject.optString("commission_team");
						mBean.cashEnabledCommission = promoteObject.optString("commission_cash");
						mBean.totalCommission = promoteObject.optString("commission");
					}
				}
				break;
			case 1003:
				JSONObject userObject = result.optJSONObject("user_info");
				if(userObject != null){
					mUid = userObject.optInt("uid");
				}
				break;
		}
	}

	@Override
	protected void callSuccessIfEnabled(ResponseBean responseBean) {
		// The member-info response only supplies the uid; instead of notifying the callback, it
		// starts the real load with the saved loading flag once a uid is known.
		if(responseBean.getId() == 1003){
			if(mUid != 0){
				this.loadData(mShowLoading);
			}
		} else if(mHttpCallback != null){
			mHttpCallback.onSuccess(responseBean);
		}
	}

	@Override
	public boolean shouldShowLoading(int id) {
		// The same flag applies to all four request ids, including the member info lookup.
		return mShowLoading;
	}
}
