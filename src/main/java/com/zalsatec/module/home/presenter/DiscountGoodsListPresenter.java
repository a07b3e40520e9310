/*
 * Loads discount sessions and then the goods of a chosen session, as two requests with ids 1000
 * and 1001. loadData fills the session list; the caller then passes a session to loadGoods, whose
 * response becomes that session's goods list. Both bodies are parsed here as JSON arrays from the
 * raw response. One loading indicator is kept up across both requests through mGoodsRequested and
 * onAfter.
 */
package com.zalsatec.module.home.presenter;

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
import com.zalsatec.module.home.bean.DiscountSessionBean;
import com.zalsatec.module.promote.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscountGoodsListPresenter extends BasePresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String           first_URL      = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    private String           second_URL      = "/api.php";

    private List<DiscountSessionBean>   mBeans = new ArrayList<>();
    /**
     * The session a goods request was made for; each 1001 response is stored on whichever session
     * was passed last.
     */
    private DiscountSessionBean         mSessionBean;
    /**
     * Reset by loadData and set by loadGoods; onAfter reads it to decide whether the end of the
     * list request hides the loading.
     */
    private boolean                     mGoodsRequested;

    @Override
    public boolean shouldShowLoading(int id) {
        // Returns false for both ids; loading is driven by the explicit showLoading and
        // hideLoading calls instead.
        return false;
    }

    @Override
    public boolean shouldParseToJSON(ResponseBean response) {
        // Returns false for both ids; onSuccess builds its JSON arrays from response.getBean()
        // instead of using jsonObject.
        return false;
    }

    public DiscountGoodsListPresenter(HttpCallback callback, Context context) {
        super(callback, context);
    }

    public List<DiscountSessionBean> getBeans() {
        return mBeans;
    }

    public void loadData() {
        // Loading shown here is hidden when the session list finishes without a goods request
        // having been started; otherwise it is hidden when the goods request (1001) finishes.
        mGoodsRequested = false;
        showLoading();
        Parameter paramter = getParameter(1000, this);
        paramter.addBodyParameter("method", "System.Goods.getDiscountWithinList");
        AddRequestHeader.addHeaderParamer(paramter);
        OKHttpImple.getInstance().execute(paramter);
    }

    public void loadGoods(DiscountSessionBean bean) {
        // If loadData's indicator is still showing, it is reused instead of shown again.
        if(!isShowingLoading()) {
            showLoading();
        }
        mSessionBean = bean;
        mGoodsRequested = true;
        Parameter paramter = getParameter(1001, this);
        paramter.addBodyParameter("method", "System.Goods.getDiscountWithinGoods");
        paramter.addBodyParameter("hour", bean.hour);
        paramter.addBodyParameter("time", "" + bean.time);
        AddRequestHeader.addHeaderParamer(paramter);
        OKHttpImple.getInstance().execute(paramter);
    }

    @Override
    public void onSuccess(ResponseBean response,JSONObject jsonObject) {
        switch (response.getId()) {
            case 1000:
                try{
                    // A body that is not a JSON array adds nothing; sessions parsed before an
                    // error stay in the list, which is appended to and not cleared.
                    JSONArray jsArray = new JSONArray(response.getBean().toString());
                    for (int i = 0; i < jsArray.length(); i++) {
                        mBeans.add(new DiscountSessionBean(jsArray.optJSONObject(i)));
                    }
                }catch (Exception e){

                }

                break;
            case 1001:
                List<GoodsBean> beans = new ArrayList<>();
                // The list is attached before parsing, so even an unparsable body leaves the
                // session with a non-null goods list, holding whatever items parsed before the
                // error.
                mSessionBean.goodsBeans = beans;
                try{
                    JSONArray jsArray = new JSONArray(response.getBean().toString());
                    for (int i = 0; i < jsArray.length(); i++) {
                        beans.add(new GoodsBean(jsArray.optJSONObject(i)));
                    }
                }catch (Exception e){

                }

                break;
        }
    }

    @Override
    public void onAfter(int id) {
        // Loading is hidden once a goods request finishes, whether it worked or failed, or once
        // the session list finishes with no goods request started.
        if (id == 1001 || (id == 1000 && !mGoodsRequested)) {
            hideLoading();
        }
    }
}
