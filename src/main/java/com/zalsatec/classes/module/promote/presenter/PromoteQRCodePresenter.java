/*
 * Asks the server for the promoter's QR code each time loadData is called and keeps the raw reply
 * as a URL string. shouldParseToJSON returns false for every request, so onSuccess ignores the
 * parsed result and reads responseBean.getBean() directly. getQRCodeURL returns null until the
 * first successful reply.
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

import org.json.JSONObject;

public class PromoteQRCodePresenter extends BasePresenter{

	@Method(AppBaseConfig.Method.GET)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1000)
	private String detail_URL = "/api.php";

	/**
	 * Null until a reply arrives; each later reply overwrites it.
	 */
	private String mQRCodeURL;

	public PromoteQRCodePresenter(HttpCallback httpCallback, Context context) {
		super(httpCallback, context);
	}

	public void loadData(){
		Parameter param = getParameter(1000, this);
		param.addBodyParameter("method", "System.Distribution.userFxQrcode");
		// Sends is_index=1 as a fixed body parameter on every request.
		param.addBodyParameter("is_index", "1");
		AddRequestHeader.addHeaderParamer(param);
		OKHttpImple.getInstance().execute(param);
	}

	public String getQRCodeURL() {
		return mQRCodeURL;
	}

	@Override
	public boolean shouldParseToJSON(ResponseBean bean) {
		// No reply is ever parsed, so the result argument of onSuccess goes unused.
		return false;
	}

	@Override
	public void onSuccess(ResponseBean responseBean, JSONObject result) {
		// The raw body's string form is stored as the URL.
		mQRCodeURL = responseBean.getBean().toString();
	}
}
