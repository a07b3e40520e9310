/*
 * Loads a promoter's team sales summary and a paged list of team members from /api.php, both keyed
 * by the promoter id given at construction. loadData checks startTasks(2) first. It then sends the
 * summary request (id 1000) and calls loadTeam for the member list (id 1001). onSuccess dispatches
 * on the response id, either filling the three sales strings or appending TeamBean rows. mCurPage
 * and hasMore come from BasePresenter and carry the paging state between loadTeam, onSuccess and
 * onFalue.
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
import com.zalsatec.module.promote.bean.TeamBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTeamPresenter extends BasePresenter{

    /**我的团队*/
    private  @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    String detail_URL = "/api.php";

    private  @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    String list_URL = "/api.php";

    private String mTodaySales;
    private String mMonthSales;
    private String mTotalSales;
    /**
     * Grows across pages: each list response appends to it and nothing here clears it. Its size
     * also decides whether loadTeam moves on to the next page.
     */
    private List<TeamBean> mBeans = new ArrayList<>();

    private String mPromoterId;

    public MyTeamPresenter(HttpCallback callback, Context context,String promoterId) {
        super(callback, context);
        this.mPromoterId = promoterId;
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

    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject bean) {
        switch (responseBean.getId()){
            case 1000:
                // Day and month figures get a "¥ " prefix, while the total below is kept as the
                // raw returned string; a missing key gives optString's empty string.
                mTodaySales = "¥ " + bean.optString("day_sales");
                mMonthSales = "¥ " + bean.optString("month_sales");
                mTotalSales = bean.optString("total_sales");
                break;
            case 1001:
                JSONArray array = bean.optJSONArray("data");
                if(array != null && array.length() > 0){
                    for(int i = 0 ; i< array.length() ; ++i){
                        mBeans.add(new TeamBean(array.optJSONObject(i)));
                    }
                    // A full page of 20, the page_size loadTeam sends, means more may follow; for
                    // example, 20 rows set hasMore true and 7 rows set it false.
                    hasMore = array.length()>= 20;
                }else{
                    hasMore = false;
                }
                break;
        }
    }

    @Override
    public void onFalue(int type, ErrorBean bean) {
        super.onFalue(type, bean);
        // Undoes the page advance loadTeam made before the request, so the same page is asked for
        // again. The check runs whichever of the two request ids failed.
        if(mBeans.size() != 0){
            mCurPage--;
        }
    }

    @Override
    public boolean shouldShowLoading(int type) {
        return type == 0;
    }

    public void loadData(){
        // Nothing is sent when startTasks(2) yields false; 2 is the number of requests this method
        // goes on to issue.
        if(!startTasks(2)){
            return ;
        }
        Parameter parameter = getParameter(1000,this);
        parameter.addBodyParameter("method","System.Distribution.getTeamSales");
        parameter.addBodyParameter("promoter_id",mPromoterId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

        loadTeam();
    }

    public void loadTeam(){
        // The page is advanced only once rows are loaded, so the first request uses whatever
        // mCurPage already holds. For example, with rows shown and mCurPage 2, this call sends
        // page 3.
        if(mBeans.size() != 0){
            mCurPage++;
        }
        Parameter parameter = getParameter(1001,this);
        parameter.addBodyParameter("method","System.Distribution.myTeam");
        parameter.addBodyParameter("type","promoter");
        parameter.addBodyParameter("promoter_id",mPromoterId);
        parameter.addBodyParameter("page",""+mCurPage);
        parameter.addBodyParameter("page_size","20");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }
}
