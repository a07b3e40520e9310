/*
 * Loads the list of discount time sessions and then, on demand, the goods of one session. Both
 * requests manage the loading indicator by hand: shouldShowLoading returns false, loadData and
 * loadGoods show it, and onAfter hides it. A session's goods may be requested while the session
 * list is still loading, so mGoodsRequested keeps the end of the first request from hiding the
 * indicator the goods request still needs. Both replies are read as raw JSON arrays.
 */
package com.zalsatec.classes.module.home.presenter;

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
import com.zalsatec.classes.module.home.bean.DiscountSessionBean;
import com.zalsatec.classes.module.promote.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscountGoodsListPresenter extends BasePresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String first_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    private String second_URL = "/api.php";

    private List<DiscountSessionBean> mBeans = new ArrayList<>();

    /**
     * Session whose goods were last requested; onSuccess for 1001 writes the goods into it, so
     * loadGoods sets it before sending.
     */
    private DiscountSessionBean mSessionBean;
    /**
     * Cleared by loadData, set by loadGoods and read only in onAfter.
     */
    private boolean mGoodsRequested;

    public DiscountGoodsListPresenter(HttpCallback mHttpCallback, Context context) {
        super(mHttpCallback, context);
    }

    /**
     * 获取所有时间段的列表
     */
    public List<DiscountSessionBean> getBeans() {
        return mBeans;
    }

    /**
     * 获取所有时间段的列表
     */
    public void loadData() {
        mGoodsRequested = false;
        showLoading();
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Goods.getDiscountWithinList");
        //添加请求头
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple
                .getInstance()
                .execute(parameter);
    }

    /**
     * 加载特价商品
     */
    public void loadGoods(DiscountSessionBean bean) {
        // Skips showLoading when the indicator is already up, as when this follows loadData.
        if (!isShowingLoading()) {
            showLoading();
        }
        mSessionBean = bean;
        mGoodsRequested = true;
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Goods.getDiscountWithinGoods");
        parameter.addBodyParameter("hour", mSessionBean.hour);
        // time is sent in its string form and hour as it stands.
        parameter.addBodyParameter("time", mSessionBean.time + "");

        //添加请求头
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple
                .getInstance()
                .execute(parameter);
    }

    @Override
    public boolean shouldParseToJSON(ResponseBean response) {
        // Neither reply is parsed to a JSONObject, so onSuccess ignores its json argument and
        // builds a JSONArray from the response bean's string.
        return false;
    }

    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject json) {
        JSONArray jsonArray;
        switch (responseBean.getId()) {
            case 1000:
                try {
                    // Each session is appended to mBeans; a malformed array ends the loop, keeping
                    // the sessions added before it.
                    jsonArray = new JSONArray(responseBean.getBean().toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        mBeans.add(new DiscountSessionBean(jsonArray.optJSONObject(i)));
                    }
                } catch (Exception e) {
                }
                break;
            case 1001:
                List<GoodsBean> beans = new ArrayList<>();
                // The new list is attached before parsing, so a parse failure leaves the session
                // with an empty or partial list instead of its earlier goods.
                mSessionBean.goodsBeans = beans;
                try {
                    jsonArray = new JSONArray(responseBean.getBean().toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        beans.add(new GoodsBean(jsonArray.optJSONObject(i)));
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onAfter(int id) {
        // Example: loadData, then loadGoods before the list returns; onAfter(1000) sees
        // mGoodsRequested true and keeps the indicator, and onAfter(1001) hides it.
        if (id == 1001 || (id == 1000 && !mGoodsRequested)) {
            hideLoading();
        }
    }

    @Override
    public boolean shouldShowLoading(int id) {
        return false;
    }
}
