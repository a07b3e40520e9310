/*
 * Requests the user's promotion code from /api.php, with is_index set to 1, and keeps the response
 * body as a plain string. Because shouldParseToJSON returns false, onSuccess takes the text from
 * responseBean instead of the JSONObject argument. getQRCodeURL then returns that text, or null
 * before any successful response.
 */
package com.zalsatec.module.promote.presenter;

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

    /**获取推广码*/
    private @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    String detail_URL =  "/api.php";

    /**
     * Stays null until onSuccess runs, so it is meaningful only after the success callback.
     */
    private String mQRCodeURL;

    public PromoteQRCodePresenter(HttpCallback callback, Context context) {
        super(callback, context);
    }

    public void loadData(){
        Parameter parameter = getParameter(1000,this);
        parameter.addBodyParameter("method", "System.Distribution.userFxQrcode");
        parameter.addBodyParameter("is_index","1");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public boolean shouldParseToJSON(ResponseBean responseBean) {
        return false;
    }

    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject bean) {
        mQRCodeURL = responseBean.getBean().toString();
    }

    public String getQRCodeURL() {
        return mQRCodeURL;
    }
}
