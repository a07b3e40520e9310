/*
 * Shows the member's withdrawal history as a paged list of rows built by hand inside a
 * LinearLayout. The XRefreshView listener drives paging: pulling down resets the page to 1,
 * loading more increments it, and both call getList, which requests 20 records for that page.
 * onCall parses the reply's "data" array. Using the index field, it either replaces the kept list
 * for page 1 or appends to it, and then initList rebuilds every row from the full list.
 * initXrfreshView must run before the first reply, because onAfter stops the refresh view after
 * every request.
 */
package com.zalsatec.module.me.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.views.IWithdrawalRecodeView;
import com.zalsatec.module.me.bean.WithdrawalRecodeBean;
import com.zalsatec.module.me.presenter.ipresenter.IWithdrawalRecodePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalRecodePresenter extends BasePresenterCompl implements IWithdrawalRecodePresenter {

    private Context context;
    private IWithdrawalRecodeView iWithdrawalRecodeView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String getList = "/api.php";

    /**
     * Holds every record loaded so far. After a page-1 reply it is the list Gson returned, and
     * later pages are appended to that list.
     */
    private ArrayList<WithdrawalRecodeBean> data_list = new ArrayList<>();
    /**
     * Formats times as year-month-day with 24-hour hours and minutes, without seconds.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private LinearLayout ll_content;
    /**
     * Page number of the latest request. onCall reads this field, not the argument given to
     * getList, to decide between replacing and appending.
     */
    private int index=1;
    private XRefreshView xRefreshView;
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 makes the next reply replace data_list instead of adding to it.
            index = 1;
            getList(index);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // With 20 records per page, the second load-more asks for page 3, that is, records 41
            // to 60.
            index +=1;
            getList(index);
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRelease(float direction) {

        }
    };

    public WithdrawalRecodePresenter(IWithdrawalRecodeView iWithdrawalRecodeView, Context context, LinearLayout ll_content) {
        this.iWithdrawalRecodeView = iWithdrawalRecodeView;
        this.context = context;
        this.ll_content = ll_content;

    }


    @Override
    public void getList(int index) {
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Member.withdrawRecordList");
        parameter.addBodyParameter("page_size", "20");
        // page_index is sent as text, so page 2 becomes "2".
        parameter.addBodyParameter("page_index", index + "");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);//设置是否可以下拉刷新
        xRefreshView.setPullLoadEnable(true);//设置是否可以上拉加载
        xRefreshView.setAutoLoadMore(false);//设置是否自动加载更多
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);//刷新数据回调
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        try {
            if (bean.getId() == 1000) {
                JSONObject jsonObject = new JSONObject(bean.getBean().toString());
                // optString gives an empty string when "data" is missing, which skips the update
                // and leaves the current rows in place.
                String data = jsonObject.optString("data");

                if (!StringUtil.isEmpty(data)) {
                    ArrayList<WithdrawalRecodeBean> list = new Gson().fromJson(data, new TypeToken<ArrayList<WithdrawalRecodeBean>>() {
                    }.getType());
                    if (list != null) {
                        // Example: after a refresh the first reply replaces the list; after one
                        // load-more, index is 2 and its 20 records are appended, giving 40 rows.
                        if(index == 1){
                            updateDataSet(list);
                        }else{
                            addAll(list);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        if (bean != null)
            iWithdrawalRecodeView.showMession(bean.getMessage());
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (id == 1001)
            iWithdrawalRecodeView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iWithdrawalRecodeView.onRequestEnd();
        // Both stop calls run after every request, whichever gesture started it.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    public void updateDataSet(ArrayList<WithdrawalRecodeBean> list) {
        data_list = list;
        initList(data_list);
    }

    public void addAll(ArrayList<WithdrawalRecodeBean> list) {
        data_list.addAll(list);
        initList(data_list);
    }
    /**
     * Rebuilds every row on each call, so each page load inflates the whole list again, for
     * example 60 rows after page 3.
     */
    private void initList(ArrayList<WithdrawalRecodeBean> list) {
        ll_content.removeAllViews();
        // noData receives the full list before any rows are added, so the view can set its empty
        // state from it.
        iWithdrawalRecodeView.noData(list);
        for(int i=0;i<list.size();i++){
            View view = LayoutInflater.from(context).inflate(R.layout.item_balance_refund, null);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_price = view.findViewById(R.id.tv_price);
            TextView tv_time = view.findViewById(R.id.tv_time);
            TextView tv_type = view.findViewById(R.id.tv_type);
            WithdrawalRecodeBean recodeBean = list.get(i);
            tv_name.setText(recodeBean.getBank_name());
            // The stored date is in seconds. Multiplying by 1000L gives milliseconds as a long, so
            // 60 becomes 60000.
            tv_time.setText(df.format(new Date(recodeBean.getAsk_for_date()* 1000L)));
            tv_price.setText("¥" + recodeBean.getCash());
            // Applied and approved statuses turn green and rejected turns grey. Any other status
            // keeps the layout's text colour, and the status text is shown in every case.
            switch (recodeBean.getStatus()){
                case "已申请":
                case "已同意":
                    tv_type.setTextColor(Color.parseColor("#28CF72"));
                    break;
                case "已拒绝":
                    tv_type.setTextColor(Color.parseColor("#999999"));
                    break;
            }
            tv_type.setText(recodeBean.getStatus());


            ll_content.addView(view);
        }



    }
}
