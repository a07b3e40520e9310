/*
 * Presenter for the balance screen: it fetches the member's balance (request id 1000) and pages of
 * account records with account_type 2 (request id 1001) through the shared OKHttpImple client.
 * onCall routes each response by that id. The balance goes to the view as text. Record pages
 * either replace or extend data_list, depending on the current index. initList then redraws every
 * row of ll_content from data_list. Pull-to-refresh goes back to page 1 and reloads both requests,
 * load-more moves index forward, and onFalue moves it back when a records request fails;
 * initXrfreshView must run before any request finishes, since onAfter uses the stored
 * xRefreshView.
 */
package com.zalsatec.module.me.presenter;

import android.content.Context;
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
import com.zalsatec.module.me.activity.views.IMyBalanceView;
import com.zalsatec.module.me.bean.BalanceBean;
import com.zalsatec.module.me.bean.BalanceRecodeBean;
import com.zalsatec.module.me.presenter.ipresenter.IMyBalancePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBalancePresenter extends BasePresenterCompl implements IMyBalancePresenter {

    /**
     * Id 1000 is the id that memberAccount passes to getParameter and that onCall and the other
     * callbacks compare against.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1000)
    private String memberAccount = "/api.php";

    /**
     * Id 1001 pairs with getList; both fields hold the same path, and the body's "method" value
     * picks the server operation.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1001)
    private String getList_URL = "/api.php";

    private IMyBalanceView iMyBalanceView;
    private Context context;
    private LinearLayout ll_content;
    private XRefreshView xRefreshView;

    public MyBalancePresenter(IMyBalanceView iMyBalanceView, Context context, LinearLayout ll_content) {
        this.iMyBalanceView = iMyBalanceView;
        this.context = context;
        this.ll_content = ll_content;
    }

    @Override
    public void memberAccount() {
        // Headers are added after the body fields and before execute; the response returns
        // asynchronously through onCall or onFalue.
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Member.memberAccount");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 1-based page number shared by getList, onCall, onFalue and the refresh listener; 1 means
     * replace the list, higher means append.
     */
    private int index = 1;
    private ArrayList<BalanceRecodeBean> data_list = new ArrayList<>();

    @Override
    public void getList(int index) {
        // Stored so onCall can decide, when the response comes back, whether to replace or append.
        this.index = index;
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Member.accountRecordsList");
        parameter.addBodyParameter("account_type", "2");
        // Sent as a decimal string, e.g. index 3 becomes "3".
        parameter.addBodyParameter("page_index", index+"");

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);//是否可以下拉
        xRefreshView.setPullLoadEnable(true);//是否可以上拉
        xRefreshView.setAutoLoadMore(false);//是滚动到底部就会触发上拉加载的事件

        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        try {
            if (responseBean.getId() == 1000){
                // The balance body is parsed as a BalanceBean JSON object directly, and an empty
                // body leaves the view unchanged.
                String result = responseBean.getBean().toString();

                if (!StringUtil.isEmpty(result)){
                    Gson gson = new Gson();
                    BalanceBean bean = gson.fromJson(result, new TypeToken<BalanceBean>() {}.getType());
                    if (bean != null){
                        iMyBalanceView.initData(bean.getBalance()+"");
                    }
                }
            }else  if (responseBean.getId() == 1001){
                // The records body is an object whose "data" field holds the array; optString
                // returns "" when it is missing, so nothing is redrawn.
                JSONObject jsonObject = new JSONObject(responseBean.getBean().toString());

                String result=jsonObject.optString("data");

                if (!StringUtil.isEmpty(result)){
                    Gson gson = new Gson();
                    ArrayList<BalanceRecodeBean> bean = gson.fromJson(result, new TypeToken<ArrayList<BalanceRecodeBean>>() {}.getType());
                    if (bean != null){
                        // Example: a refresh sets index to 1 and the page replaces the list; the
                        // next load-more sets 2 and that page is appended.
                        if (index == 1){
                            updateDataSet(bean);
                        }else {
                            addAll(bean);
                        }
                    }
                }

            }
        } catch (JSONException e) {
            // Malformed JSON in a records response is only printed, and the list keeps its
            // previous rows.
            e.printStackTrace();
        }

    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Undoes the increment from onLoadMore so the same page is requested again, e.g. a failed
        // page 3 puts index back to 2.
        if (id == 1001 && index > 1){
            index--;
        }
        if (errorBean != null){
            iMyBalanceView.showMession(errorBean.getMessage());
        }
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the records request signals a start, but onAfter signals the end for both ids.
        if (id == 1001){
            iMyBalanceView.onRequestStart();
        }

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iMyBalanceView.onRequestEnd();
        // Both indicators are stopped whichever request finished, because a refresh issues two
        // requests.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    public void updateDataSet(ArrayList<BalanceRecodeBean> data_list) {
        // Keeps the parsed list itself, so later addAll calls append to it.
        this.data_list = data_list;
        initList(this.data_list);
    }


    /**
     * 刷新列表
     */
    public void addAll(ArrayList<BalanceRecodeBean> data_list) {
        // Appends, then redraws every row, not only the new ones.
        this.data_list.addAll(data_list);
        initList(this.data_list);
    }
    /**
     * Pattern used for create_time, which is multiplied by 1000 in initList, so it is taken as
     * seconds.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private void initList(ArrayList<BalanceRecodeBean> data_list){
        // Every row is removed before the rebuild, so calling this again never duplicates rows.
        ll_content.removeAllViews();
        iMyBalanceView.noData(data_list);
        for (int i = 0; i <data_list.size(); i++) {
            // Inflated with no parent, so the root's layout_* attributes from the item layout are
            // ignored when it is added.
            View layout = LayoutInflater.from(context).inflate(R.layout.item_balance_recode, null);
            TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
            TextView tv_price = (TextView) layout.findViewById(R.id.tv_price);
            TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
            TextView tv_type = (TextView) layout.findViewById(R.id.tv_type);

            final BalanceRecodeBean bean = data_list.get(i);
            tv_name.setText(bean.getType_name());
            // The 1000L literal makes the seconds-to-milliseconds product use long arithmetic, so
            // it cannot overflow int.
            tv_time.setText(simpleDateFormat.format(new Date(bean.getCreate_time() * 1000L)));
            tv_price.setText(bean.getNumber());
            tv_type.setText(bean.getText());

            ll_content.addView(layout);
        }
    }

    /**
     * 刷新监听
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offset) {

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onRefresh() {
            // Resets to page 1 so onCall replaces the list, and also reloads the balance.
            index =1;
            memberAccount();
            getList(index);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Moves to the next page before the request. If it fails, onFalue moves index back.
            index++;
            getList(index);
        }
    };
}
