/*
 * Loads recommended brands page by page, 20 at a time, appending each page to one list that
 * callers read through getBeans. Each loadData call after brands have arrived moves to the next
 * page, and a failure moves back so the same page is asked for again. hasMore tells the caller
 * whether a full page came back.
 */
package com.zalsatec.module.home.presenter;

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
import com.zalsatec.module.home.bean.BrandBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandListPresenter extends BasePresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String           detail_URL      = "/api.php";

    /**
     * Grows across pages and is not cleared here, so whether it holds anything decides if loadData
     * advances the page.
     */
    private List<BrandBean> mBeans           = new ArrayList<>();

    public BrandListPresenter(HttpCallback callback, Context context) {
        super(callback, context);
    }

    @Override
    public boolean shouldShowLoading(int id){
        // Loading is shown for the first page only, not for later pages.
        return mCurPage == 1;
    }

    public List<BrandBean> getBeans() {
        return mBeans;
    }

    public void loadData(){
        // An empty list means the first page is still wanted, so the page advances only once
        // brands have arrived.
        if (mBeans.size() != 0) {
            mCurPage++;
        }
        Parameter paramter = getParameter(1000, this);
        paramter.addBodyParameter("method", "System.Goods.goodsBrandList");
        paramter.addBodyParameter("order","sort desc");
        JSONObject obj = new JSONObject();
        try {
            // The condition is sent as a JSON string; putting a constant key with an int value
            // does not throw, so the catch stays empty.
            obj.put("brand_recommend", 1);
        } catch (JSONException e) {
        }
        paramter.addBodyParameter("condition", obj.toString());
        paramter.addBodyParameter("page", "" + mCurPage);
        paramter.addBodyParameter("page_size", "20");
        AddRequestHeader.addHeaderParamer(paramter);
        OKHttpImple.getInstance().execute(paramter);
    }

    @Override
    public void onSuccess(ResponseBean response, JSONObject jsonObject){
        JSONArray jsArray = jsonObject.optJSONArray("data");
        if (jsArray != null && jsArray.length() > 0) {
            for (int i = 0; i < jsArray.length(); i++) {
                mBeans.add(new BrandBean(jsArray.optJSONObject(i)));
            }
            // A full page means more may follow: 20 brands set hasMore to true, 7 set it to false,
            // and an empty or missing data array also ends paging.
            if (jsArray.length() >= 20) {
                hasMore = true;
            } else {
                hasMore = false;
            }
        } else {
            hasMore = false;
        }
    }

    @Override
    public void onFalue(int result, ErrorBean error) {
        super.onFalue(result, error);
        // Undoes the advance in loadData under the same condition, so a retry asks for the same
        // page.
        if (mBeans.size() != 0) {
            mCurPage--;
        }
    }
}
