/*
 * Loads the commission summary for the promoter screen by sending two requests at once: the
 * distribution shop configuration and the member's commission figures. Only the second response is
 * kept, as a CommissionBean that the caller reads through getBean once its callback fires.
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
import com.zalsatec.module.promote.bean.CommissionBean;

import org.json.JSONObject;

public class MyCommissionPresenter extends BasePresenter{

    @Id(1000)
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    private String first_URL = "/api.php";

    @Id(1001)
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    private String second_URL = "/api.php";

    /**
     * Set on each loadData call and returned for every request, so both requests in a batch share
     * the same loading behaviour.
     */
    private boolean mShowLoading;
    private int mUid;
    private CommissionBean mBean;


    public MyCommissionPresenter(HttpCallback callback, Context context) {
        super(callback, context);
    }

    public CommissionBean getBean() {
        return mBean;
    }

    @Override
    public boolean shouldShowLoading(int method) {
        return mShowLoading;
    }

    public void loadData(boolean showLoading) {
        mShowLoading = showLoading;
        // Registers two tasks before sending; when startTasks returns false, neither request goes
        // out.
        if (!startTasks(2)) {
            return;
        }
        Parameter firstParameter = getParameter(1000,this);
        firstParameter.addBodyParameter("method","System.Distribution.shopConfig");
        AddRequestHeader.addHeaderParamer(firstParameter);
        OKHttpImple.getInstance().execute(firstParameter);

        Parameter myCommissionPameter =  getParameter(1001,this);
        myCommissionPameter.addBodyParameter("method","System.Distribution.myCommission");
        AddRequestHeader.addHeaderParamer(myCommissionPameter);
        OKHttpImple.getInstance().execute(myCommissionPameter);
    }

    @Override
    public void onSuccess(ResponseBean bean, JSONObject json) {

        switch (bean.getId()) {
            // The shop configuration response is received, but nothing from it is stored.
            case 1000:
                break;
            case 1001:
                // Each successful commission response replaces the previous bean instead of
                // merging into it.
                mBean = new CommissionBean(json);
        }
    }
}
