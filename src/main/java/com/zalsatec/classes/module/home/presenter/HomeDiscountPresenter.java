/*
 * Loads the newest discount for the home screen into the shared HomeBean, with no loading
 * indicator and no error display. loadGoods sends id 1001, onSuccess replaces the HomeBean's items
 * with one DiscountBean built from the reply, and isSuccess tells the caller whether a reply came
 * back.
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
import com.zalsatec.classes.module.home.bean.DiscountBean;
import com.zalsatec.classes.module.home.bean.HomeBean;

import org.json.JSONObject;

public class HomeDiscountPresenter extends BasePresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    private String goods_URL = "/api.php";

    /**
     * Home screen model shared with the caller; its beans list holds at most the one DiscountBean
     * added here.
     */
    private HomeBean mHomeBean;

    private boolean mSuccess;

    public HomeDiscountPresenter(HttpCallback mHttpCallback, Context context, HomeBean homeBean) {
        super(mHttpCallback, context);
        mHomeBean = homeBean;
    }

    /**
     * 判断当前的优惠商品是否请求成功
     */
    public boolean isSuccess() {
        return mSuccess;
    }

    /**
     * 加载特价数据
     */
    public void loadGoods() {
        Parameter parameter = getParameter(1001, this);
        // 通过方法名来传参
        parameter.addBodyParameter("method", "System.Goods.newestDiscount");
        //添加请求头
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple
                .getInstance()
                .execute(parameter);
    }

    /**
     * Failures stay silent on the home screen.
     */
    @Override
    public boolean shouldShowError(int id) {
        return false;
    }

    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject json) {
        // Set even when the reply body is null, so success means a reply arrived, not that it held
        // goods.
        mSuccess = true;
        // Cleared first so each successful load replaces the section instead of adding to it.
        mHomeBean.beans.clear();
        if (null != json) {
            DiscountBean bean = new DiscountBean(json);
            // A discount with no goods is left out, so the section ends up empty rather than
            // holding an empty entry.
            if (bean.beans.size() > 0) {
                mHomeBean.beans.add(bean);
            }
        }
    }

    @Override
    public boolean shouldShowLoading(int id) {
        return false;
    }
}
