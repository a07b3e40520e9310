/*
 * Fetches record lists for the commission screens and picks the server method from the numeric
 * type given at construction. Rows from each response are appended to one list, which the
 * fragment's adapter reads directly. Page numbers live in the base class's mCurPage: each load
 * after the first advances it and a failure rolls it back. Only type 3 actually sends paging
 * parameters.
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
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.promote.bean.CommissionRecordBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommissionRecordPresenter extends BasePresenter {

    @Id(1000)
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    private String detail_URL = "/api.php";

    private List<CommissionRecordBean> mBeans = new ArrayList<>();
    private int mType = 0;
    private boolean mShowLoading = true;
    private String mTypeId;

    public CommissionRecordPresenter(HttpCallback callback, Context context, int type, String typeId, boolean showLoading) {
        super(callback, context);
        mType = type;
        mTypeId = typeId;
        mShowLoading = showLoading;
    }

    public List<CommissionRecordBean> getBeans() {
        return mBeans;
    }

    public void loadData() {
        // An empty list means a first load, so the page stays where it is. Any later call,
        // including a repeated pull-down, moves on to the next page.
        if (mBeans.size() != 0) {
            mCurPage ++;
        }
        Parameter parameter = getParameter(1000,this);
        // Type 0 adds the type id filter only when one is set. Types 1 and 3 have their own
        // methods, and any other value falls back to account records with account_type 3.
        if (mType == 0) {
            parameter.addBodyParameter("method","System.Distribution.accountRecordsList");
            if (!StringUtil.isEmpty(mTypeId)) {
                parameter.addBodyParameter("type_id",mTypeId);
            }
        } else if (mType == 1) { // 获取提现详情
            parameter.addBodyParameter("method","System.Distribution.commissionWithdrawList");
        } else if (mType == 3) {
            parameter.addBodyParameter("method","System.Member.withdrawRecordList");
        } else {
            parameter.addBodyParameter("method","System.Member.accountRecordsList");
            parameter.addBodyParameter("account_type","3");
        }
        if (mType == 3) {
            parameter.addBodyParameter("page_index", mCurPage +"");
            parameter.addBodyParameter("page_size", "20");
        }
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject jsonObject) {
        // Responses carry the rows under either account_records_detail or data, and
        // account_records_detail is tried first.
        JSONArray array = jsonObject.optJSONArray("account_records_detail");
        if (array == null) {
            array = jsonObject.optJSONArray("data");
        }
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                mBeans.add(new CommissionRecordBean(array.optJSONObject(i)));
            }
            // A full page means more may follow: 20 rows gives true, 7 rows gives false.
            hasMore = (array.length() >= 20);
        } else {
            hasMore = false;
        }
        // Types other than 3 send no paging parameters, so they are treated as single-page lists
        // whatever their row count.
        if (mType != 3) {
            hasMore = false;
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        // Mirrors the step in loadData so that a retry requests the same page. When the list is
        // empty, the page was never advanced.
        if (mBeans.size() != 0) {
            mCurPage--;
        }
    }

    @Override
    public boolean shouldShowLoading(int method) {
        // The loading indicator appears only while mCurPage is 1 and the caller asked for it, so
        // later pages load silently.
        return (mCurPage == 1) && mShowLoading;
    }
}
