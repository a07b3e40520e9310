/*
 * Fetches the user's promoter level details over HTTP and keeps the parsed result. loadData builds
 * request 1000 from the annotated detail_URL field, adds the method name and the common headers,
 * and runs it. onSuccess stores a DistributionLevelBean built from the reply, which is read later
 * through getLevelBean.
 */
package com.zalsatec.module.merchant.presenter;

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
import com.zalsatec.module.merchant.bean.DistributionLevelBean;

import org.json.JSONObject;

public class DistributionLevelPresenter extends BasePresenter {

    /**
     * These annotations describe request 1000: its filter, its GET method and its response
     * handling. The id matches the one loadData passes to getParameter.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(1000)
    private String detail_URL="/api.php";

    private DistributionLevelBean mLevelBean;
    public DistributionLevelPresenter(HttpCallback httpCallback, Context context) {
        super(httpCallback, context);
    }

    /**
     * This returns null until a load has succeeded.
     */
    public DistributionLevelBean getLevelBean() {
        return mLevelBean;
    }

    public void loadData() {
        Parameter p=getParameter(1000,this);
        p.addBodyParameter("method","System.Distribution.promoterDetail");
        AddRequestHeader.addHeaderParamer(p);
        OKHttpImple.getInstance().execute(p);
    }

    @Override
    public void onSuccess(ResponseBean bean, JSONObject json) {
        // Each successful load replaces the previous bean.
        mLevelBean=new DistributionLevelBean(json);
    }
}
