/*
 * Loads a promoter's shop page, made of a header (shop name, background image, avatar) and a paged
 * list of selected distribution goods for a given uid. loadData sends the header request and the
 * first goods page as a batch of two. loadGoods on its own fetches further pages and appends them
 * to the same list. Paging uses the base class's mCurPage and hasMore: the page advances on each
 * load after the first and rolls back on failure.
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
import com.zalsatec.module.promote.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyShopPresenter extends BasePresenter{

    @Id(1000)
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    private String detail_URL = "/api.php";

    @Id(1001)
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    private String goods_URL = "/api.php";

    private List<GoodsBean> mBeans = new ArrayList<>();
    /**
     * Sent as the uid of every goods request; the header request does not include it.
     */
    private int mUid;
    private String mBgImageURL;
    private String mAvatarURL;
    private String mShopName;

    public MyShopPresenter(HttpCallback callback, Context context,int uid) {
        super(callback, context);
        mUid = uid;
    }

    public List<GoodsBean> getBeans() {
        return mBeans;
    }

    public String getBgImageURL() {
        return mBgImageURL;
    }

    public String getAvatarURL() {
        return mAvatarURL;
    }

    public String getShopName() {
        return mShopName;
    }

    public void loadGoods() {
        // The page advances only once the list holds records, so the first call asks for the
        // current mCurPage unchanged.
        if (mBeans.size() != 0) {
            mCurPage++;
        }
        Parameter parameter = getParameter(1001,this);
        parameter.addBodyParameter("method","System.Distribution.distributionGoodsList");
        parameter.addBodyParameter("uid",mUid+"");
        parameter.addBodyParameter("type","selected");
        parameter.addBodyParameter("page",mCurPage+"");
        // A page size of 20 matches the full-page test in onSuccess that sets hasMore.
        parameter.addBodyParameter("page_size",20+"");
        parameter.addBodyParameter("category_id","");
        parameter.addBodyParameter("search_text","");

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    public void loadData() {
        if (!startTasks(2)) {
            return;
        }

        Parameter parameter = getParameter(1000,this);
        parameter.addBodyParameter("method","System.Distribution.promoterDetail");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

        // loadGoods is reused here, so the first goods page follows the same page rule as later
        // pages.
        loadGoods();
    }

    @Override
    public void onSuccess(ResponseBean bean, JSONObject json) {
        switch (bean.getId()) {
            case 1000:
                // A missing promoter_detail or user object leaves the matching fields unchanged,
                // which may be null.
                JSONObject detailObject = json.optJSONObject("promoter_detail");
                if (detailObject != null) {
                    mShopName = detailObject.optString("promoter_shop_name");
                    mBgImageURL = detailObject.optString("background_img");
                }
                JSONObject userModle = json.optJSONObject("user");
                if (userModle != null) {
                    mAvatarURL = userModle.optString("user_headimg");
                }
                break;
            case 1001:
                JSONArray array = json.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i ++) {
                        mBeans.add(new GoodsBean(array.optJSONObject(i)));
                    }
                    // Example: 20 goods rows set hasMore to true, and 12 rows set it to false.
                    hasMore = (array.length() >= 20);
                } else {
                    hasMore = false;
                }
                break;
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        // Undoes the page step from loadGoods so that the next attempt repeats the failed page. It
        // also runs when the header request fails.
        if (mBeans.size() != 0) {
            mCurPage--;
        }
    }

    @Override
    public boolean shouldShowLoading(int method) {
        // The loading indicator shows only when the framework passes 0 for method; any other value
        // loads silently.
        return (method == 0);
    }
}
