/*
 * Loads the goods category tree in one request and turns it into a list of CateBean entries that
 * callers read through getBeans after the callback. A synthetic "all categories" entry with an
 * empty id, already marked selected, is placed before one entry for each element of the returned
 * array.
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
import com.zalsatec.module.promote.bean.CateBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatePresenter extends BasePresenter{

    @Id(1000)
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    private String detail_URL = "/api.php";

    private List<CateBean> mBeans = new ArrayList<>();

    public CatePresenter(HttpCallback callback, Context context) {
        super(callback, context);
    }

    public List<CateBean> getBeans() {
        return mBeans;
    }

    public void loadCate() {

        Parameter parameter = getParameter(1000,this);
        parameter.addBodyParameter("method","System.Goods.goodsCategoryTree");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public boolean shouldParseToJSON(ResponseBean bean) {
        // Returning false leaves the body as a string in the ResponseBean, which onSuccess parses
        // as a JSONArray itself.
        return false;
    }

    @Override
    public void onSuccess(ResponseBean bean, JSONObject json) {
        String str = bean.getBean().toString();
        try {
            JSONArray array = new JSONArray(str);
            // This entry is added only after the body parses as an array, so it lands at index 0,
            // ahead of the server's entries. It starts out as the selected one.
            CateBean allBean = new CateBean();
            allBean.id = "";
            allBean.name = "全部分类";
            allBean.isSelect = true;

            mBeans.add(allBean);
            for (int i = 0; i < array.length(); i++) {
                CateBean cateBean = new CateBean(array.optJSONObject(i));
                mBeans.add(cateBean);
            }
        } catch (JSONException e) {
        }
    }
}
