/*
 * Drives the phone-rebinding screen through three POST requests to one endpoint, told apart by the
 * number passed to getParameter and tested in onCall. check(phone) stores the number and sends a
 * check request. Its success (1001) calls getCode with that stored number, and the code reply
 * (1002) hands the parsed record_id to the view. modifyPhone then sends account, record_id, code
 * and token, and its success (1000) shows a message, may persist the token and open MainActivity,
 * then finishes the hosting activity.
 */
package com.zalsatec.classes.module.me.presenter;

import android.content.Context;
import android.content.Intent;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.zalsatec.classes.genneral.application.MApplication;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.SharedPrefrenceUtil;
import com.zalsatec.classes.module.home.activitys.MainActivity;
import com.zalsatec.classes.module.me.activitys.views.IBindPhoneView;
import com.zalsatec.classes.module.me.presenter.ipresenter.IBindPhonePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhonePresenter extends BasePresenterCompl implements
		IBindPhonePresenter {

	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1000)
	@Method(AppBaseConfig.Method.POST)
	private String modify_URL = "/api.php";

	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1001)
	@Method(AppBaseConfig.Method.POST)
	private String check_URL = "/api.php";

	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1002)
	@Method(AppBaseConfig.Method.POST)
	private String getCode_URL = "/api.php";


	private IBindPhoneView iBindPhoneView;
	private Context context;
	/**
	 * Set by check and read back when response 1001 arrives, so getCode asks for a code for the
	 * number that was just checked.
	 */
	private String phone;
	private String token;
	/**
	 * Stored with token by modifyPhone for use in the 1000 response; it is unboxed there, so it
	 * must be non-null by then.
	 */
	Boolean isWechatLogin;


	public BindPhonePresenter(IBindPhoneView iBindPhoneView,
							  Context context) {
		this.iBindPhoneView = iBindPhoneView;
		this.context = context;
	}

	@Override
	public void modifyPhone(String account, String record_id, String code,String token,Boolean isWechatLogin) {
		this.isWechatLogin = isWechatLogin;
		this.token = token;
		Parameter params = getParameter(1000, this);
		params.addBodyParameter("method", "System.Member.modifyMobileAPI");
		params.addBodyParameter("type", "mobile");
		params.addBodyParameter("account", account);
		params.addBodyParameter("record_id", record_id);
		params.addBodyParameter("code", code);
		params.addBodyParameter("token", token);

		OKHttpImple.getInstance().execute(params);
	}

	@Override
	public void check(String phone) {
		this.phone = phone;
		Parameter params = getParameter(1001, this);
		params.addBodyParameter("method", "System.Member.checkMobile");
		params.addBodyParameter("mobile", phone);
		AddRequestHeader.addHeaderParamer(params);
		OKHttpImple.getInstance().execute(params);
	}

	public void getCode(String account) {
		Parameter params = getParameter(1002, this);
		params.addBodyParameter("method", "System.Send.sendDynamicCode");
		params.addBodyParameter("type", "sms");
		params.addBodyParameter("account", account);
		params.addBodyParameter("key", "bind_mobile");
		AddRequestHeader.addHeaderParamer(params);
		OKHttpImple.getInstance().execute(params);
	}

	@Override
	public <T> void onCall(ResponseBean<T>
								   bean) {
		super.onCall(bean);
		try {
			if (bean.getId() == 1000) {
				iBindPhoneView.showMession("修改手机号成功");

				// Only on this path is the token written under sp_token_key and MainActivity
				// started; in both cases the screen is finished next, which requires context to be
				// a BaseActivity.
				if(isWechatLogin){
					SharedPrefrenceUtil.writeToSp( MApplication.sharedPreferences,
							"sp_token_key", token);
					Intent intent = new Intent(context, MainActivity.class);
					context.startActivity(intent);
				}
				((BaseActivity)context).finish();
			}else if(bean.getId() == 1001){
				getCode(phone);
			}else if(bean.getId() == 1002){
				//获取验证码
				JSONObject jsonObject = new JSONObject(bean.getBean().toString());
				String recordId = jsonObject.optString("record_id");
				iBindPhoneView.setRecordId(recordId);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFalue(int requestId, ErrorBean error) {
		super.onFalue(requestId, error);
		// A null error shows no message.
		if (error != null) {
			iBindPhoneView.showMession(error.getMessage());
		}
	}

	@Override
	public void showErrorMsg(int id, ErrorBean error) {

	}

	@Override
	public void showEmptyView(int id) {

	}

	@Override
	public void onBefore(int requestId) {
		super.onBefore(requestId);
		iBindPhoneView.onRequestStart();
	}

	@Override
	public void onAfter(int requestId) {
		super.onAfter(requestId);
		iBindPhoneView.onRequestEnd();
	}
}
