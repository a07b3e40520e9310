/*
 * Fetches a paged list of commissions of type promoter_commission and keeps every returned row as
 * an OngoingCommissionBean in one growing list. loadData builds the request, onSuccess appends
 * rows and sets hasMore, and onFalue steps mCurPage back. The page counter and hasMore come from
 * BasePresenter.
 */
package com.zalsatec.module.promote.presenter;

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
import com.zalsatec.module.promote.bean.OngoingCommissionBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OngoingCommissionPresenter extends BasePresenter {

    /**获取正在赚取提成列表*/
    private @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    String detail_URL = "/api.php";

    /**
     * Never cleared here, so each successful page adds to the rows loaded earlier.
     */
    private List<OngoingCommissionBean> mBeans = new ArrayList<>();

    public OngoingCommissionPresenter(HttpCallback callback, Context context) {
        super(callback, context);
    }

    public List<OngoingCommissionBean> getBeans() {
        return mBeans;
    }

    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject bean) {
        JSONArray array = bean.optJSONArray("data");// 数据在data中
        if(array != null && array.length() > 0){
            for(int i = 0 ; i< array.length() ;++i){
                OngoingCommissionBean bean1 = new OngoingCommissionBean(array.optJSONObject(i));
                mBeans.add(bean1);
            }
            // 20 equals the page_size sent in loadData, so a short page, for example 12 rows, ends
            // paging.
            hasMore = array.length()>=20;
        }else{
            hasMore = false;
        }
    }

    @Override
    public void onFalue(int type, ErrorBean bean) {
        super.onFalue(type, bean);
        // Reverses the advance loadData made because the list already had rows, so a retry asks
        // for the failed page again.
        if(mBeans.size() != 0){
            mCurPage--;
        }
    }

    @Override
    public boolean shouldShowLoading(int type) {
        // Depends on the current page rather than the request type: loading is shown only while
        // page 1 is fetched.
        return mCurPage == 1;
    }

    public void loadData(){
        // With an empty list the page is left unchanged, so the first call uses the current
        // mCurPage. For example, with rows loaded and mCurPage 2, this call sends page 3.
        if(mBeans.size() != 0){
            mCurPage++;
        }
        Parameter parameter = getParameter(1000,this);
        parameter.addBodyParameter("method","System.Distribution.commissionDistributionList");
        parameter.addBodyParameter("type","promoter_commission");
        parameter.addBodyParameter("page",""+mCurPage);
        parameter.addBodyParameter("page_size","20");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }
}
