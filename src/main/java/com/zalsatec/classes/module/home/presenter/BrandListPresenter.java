/*
 * Loads recommended brands page by page into a list that the view reads through getBeans. loadData
 * sends request id 1000; onSuccess appends the brands and sets hasMore, and onFalue moves the page
 * back when the request fails. The inherited mCurPage is shared by these steps and by
 * shouldShowLoading, so the spinner appears only while page 1 loads.
 */
package com.zalsatec.classes.module.home.presenter;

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
import com.zalsatec.classes.module.home.bean.BrandBean;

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
    private String detail_URL = "/api.php";

    private List<BrandBean> mBeans = new ArrayList<>();

    public BrandListPresenter(HttpCallback mHttpCallback, Context context) {
        super(mHttpCallback, context);
    }

    /**
     * 获取品牌列表
     */
    public List<BrandBean> getBeans() {
        return mBeans;
    }

    /**
     * 获取品牌列表
     */
    public void loadData() {
        // An empty list means no page has arrived yet, so the current page is requested as is;
        // once brands are held, each call steps to the next page, e.g. 1 then 2.
        if (mBeans.size() != 0) {
            mCurPage += 1;
        }
        Parameter parameter = getParameter(1000, this);
        // 通过方法名来传参
        parameter.addBodyParameter("method", "System.Goods.goodsBrandList");
        parameter.addBodyParameter("order", "sort desc");
        JSONObject obj = new JSONObject();
        try {
            // The only filter sent is brand_recommend = 1; the catch is there because put declares
            // a checked JSONException.
            obj.put("brand_recommend", 1);
        } catch (JSONException e) {
        }
        parameter.addBodyParameter("condition", obj.toString());
        parameter.addBodyParameter("page", "" + mCurPage);
        parameter.addBodyParameter("page_size", "20");

        //添加请求头
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple
                .getInstance()
                .execute(parameter);
    }

    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject json) {
        JSONArray jsonArray = json.optJSONArray("data");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                mBeans.add(new BrandBean(jsonArray.optJSONObject(i)));
            }
            // Page size is 20, so a full page of 20 keeps hasMore true, while 13 items mark the
            // last page.
            hasMore = jsonArray.length() >= 20;
        } else {
            hasMore = false;
        }

    }

    @Override
    public void onFalue(int id, ErrorBean mError) {
        super.onFalue(id, mError);
        // Undoes the step made in loadData so a retry asks for the same page; the first page was
        // never stepped, so it is not stepped back.
        if (mBeans.size() != 0) {
            mCurPage -= 1;
        }
    }

    @Override
    public boolean shouldShowLoading(int id) {
        return mCurPage == 1;
    }
}
