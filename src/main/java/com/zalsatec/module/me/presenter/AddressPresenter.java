/*
 * Shows the member's saved addresses as a paged list of rows built by hand inside a LinearLayout.
 * The user can pick, edit or delete an address, or mark one as default. The pull-to-refresh view
 * drives paging through num: a refresh reloads page 1 and a load-more asks for the next page.
 * onCall then either replaces or extends data_list depending on num, and redraws every row. Delete
 * and set-default requests reload page 1 when they succeed. initXrfreshView has to be called
 * before the first request ends, because onAfter stops the refresh view's animations.
 */
package com.zalsatec.module.me.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.AddressDetailActivity;
import com.zalsatec.module.me.activity.views.IAddressView;
import com.zalsatec.module.me.bean.AddressBean;
import com.zalsatec.module.me.presenter.ipresenter.IAddressPresenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressPresenter extends BasePresenterCompl implements IAddressPresenter {
    /**
     * These ids are what getParameter receives and what onCall checks. The list fetch uses GET,
     * while delete and set-default use POST.
     */
    @Filter(MJFilter.class) @HttpRespon @Id(1000) @Method(AppBaseConfig.Method.GET)
    private String getAddress_URL = "/api.php";
    @Filter(MJFilter.class) @HttpRespon @Id(1001) @Method(AppBaseConfig.Method.POST)
    private String del_URL = "/api.php";
    @Filter(MJFilter.class) @HttpRespon @Id(1002) @Method(AppBaseConfig.Method.POST)
    private String default_URL = "/api.php";

    private IAddressView iAddressView;
    private Context context;
    /**
     * Set only by initXrfreshView; onAfter dereferences it for every request.
     */
    private XRefreshView xRefreshView;
    /**
     * Page index of the most recent list request. onCall reads it to decide whether the reply
     * replaces the list (page 1) or extends it.
     */
    private int num = 1;
    /**
     * Rows currently drawn; every redraw in initList walks this whole list.
     */
    private ArrayList<AddressBean> data_list = new ArrayList<AddressBean>();
    private LinearLayout ll_content;
    /**
     * When equal to "select", tapping a row returns that address to the calling activity;
     * otherwise a tap does nothing.
     */
    private String type;
    public AddressPresenter(IAddressView iAddressView,Context context,LinearLayout ll_content,String type){
        this.iAddressView = iAddressView;
        this.context = context;
        this.type = type;
        this.ll_content = ll_content;

    }

    @Override
    public void getAddress(int num) {
        // Stores the page before sending, so onCall, which only gets the response, can tell a
        // first page from a later one.
        this.num = num;
        MLog.d("AddressActivity","getAddress");
        Parameter parameter = getParameter(1000,this);
        parameter.addBodyParameter("method","System.Member.memberAddressList");
        parameter.addBodyParameter("page_index",""+num);
        // Pages hold 10 entries, and page_index starts at 1.
        parameter.addBodyParameter("page_size","10");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    /**
     * isDefault is sent along with the id as the text form of the bean's is_default value; success
     * reloads page 1.
     */
    public void del(String id,String isDefault){
        Parameter parameter = getParameter(1001,this);
        parameter.addBodyParameter("method","System.Member.addressDelete");
        parameter.addBodyParameter("id",id);
        parameter.addBodyParameter("is_default",isDefault);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * On success onCall reloads page 1, so the default marker moves to the new row.
     */
    public void setDefault(String id){
        Parameter parameter = getParameter(1002,this);
        parameter.addBodyParameter("method","System.Member.modifyAddressDefault");
        parameter.addBodyParameter("id",id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Pulling down and pulling up are both enabled, but load-more only fires when the user
        // pulls, not automatically at the end of the list.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A refresh always restarts at page 1, which makes onCall replace the list.
            num = 1;
            getAddress(num);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Advances the page before asking, e.g. from 1 to 2, so the reply is appended rather
            // than replacing the list.
            num++;
            getAddress(num);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        try {
            if (response.getId() == 1000) {
                // The list reply is a JSON object whose "data" field holds the array of addresses.
                // A malformed body throws JSONException, caught below, and leaves the list
                // unchanged.
                JSONObject jsonObject = new JSONObject(response.getBean().toString());
                String data = jsonObject.optString("data");
                if (!StringUtil.isEmpty(data)) {
                    ArrayList<AddressBean> list = new Gson().fromJson(data, new TypeToken<ArrayList<AddressBean>>() {
                    }.getType());
                    if (list != null) {
                        MLog.d("AddressActivity","memberAddressList  list.size:"+list.size()+"  num:"+num);
                        // Example: a pull-refresh loads 10 rows with num 1, then a load-more with
                        // num 2 returns 4, so addAll leaves 14 rows on screen.
                        if(num == 1){
                            updateDataSet(list);
                        }else{
                            addAll(list);
                        }

                    }

                }

            } else if(response.getId() == 1001){
                // After a delete or a default change, the list is reloaded from page 1 and
                // replaces what was shown.
                num = 1;
                getAddress(num);
            }else if(response.getId() == 1002){
                num = 1;
                getAddress(num);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int i, ErrorBean errorBean) {
        super.onFalue(i, errorBean);
        // Only a non-null error bean produces a message.
        if(errorBean != null)
        iAddressView.showMession(errorBean.getMessage());

    }

    @Override
    public void onBefore(int i) {
        super.onBefore(i);
        iAddressView.onRequestStart();
    }

    @Override
    public void onAfter(int i) {
        super.onAfter(i);

        // Both stop calls run after every request, list or not, so the refresh view must already
        // be set.
        iAddressView.onRequestEnd();
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    public void updateDataSet(ArrayList<AddressBean> data_list){
        // Keeps the caller's list itself, so later addAll calls append to that same list object.
        this.data_list = data_list;
        initList(this.data_list);

    }
    public void addAll(ArrayList<AddressBean> data_list){
        this.data_list.addAll(data_list);
        initList(this.data_list);
    }


    private void initList(ArrayList<AddressBean> list){
        // Rebuilds every row from scratch, so no rows from the previous draw are left behind.
        // noData receives the full list, including when it is empty.
        ll_content.removeAllViews();
        iAddressView.noData(list);
        for (int i = 0; i < list.size(); i++) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            TextView tv_default = (TextView) item.findViewById(R.id.tv_default);
            TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
            TextView tv_phone = (TextView) item.findViewById(R.id.tv_phone);
            TextView tv_address = (TextView) item.findViewById(R.id.tv_address);
            TextView tv_detail = (TextView) item.findViewById(R.id.tv_detail);
            ImageView iv_default = (ImageView) item.findViewById(R.id.iv_default);
            TextView tv_modify = (TextView) item.findViewById(R.id.tv_modify);
            TextView tv_del = (TextView) item.findViewById(R.id.tv_del);
            // final so the click listeners below keep this row's bean.
            final AddressBean bean = list.get(i);
            // A default address (is_default 1) shows the chosen icon and the default tag and hides
            // its delete button; other rows show delete.
            if (bean.getIs_default() == 1) {
                iv_default.setImageResource(R.drawable.ic_choose);
                tv_default.setVisibility(View.VISIBLE);
                tv_del.setVisibility(View.GONE);
            } else {
                tv_del.setVisibility(View.VISIBLE);
            }

            tv_name.setText(bean.getConsigner());
            tv_phone.setText(bean.getMobile());
            // address_info is rendered as HTML, while the free-text detail goes below it as plain
            // text.
            tv_address.setText(Html.fromHtml(bean.getAddress_info()));
            tv_detail.setText(bean.getAddress());
            iv_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The numeric id is turned into a string for the request body.
                    setDefault(bean.getId()+"");
                }
            });
            tv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens the edit screen with this row's bean under "bean".
                    Intent intent = new Intent(context, AddressDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    del(bean.getId()+"",bean.getIs_default()+"");
                }
            });

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In select mode the row is returned under "address_date" with RESULT_OK and
                    // the screen closes; the cast requires context to be a BaseActivity.
                    if ("select".equals(type)) {
                        if (bean != null) {
                            Intent intent = new Intent();
                            intent.putExtra("address_date", bean);
                            MLog.d("AddressActivity", "addressBean !=null setResult :" + bean.getMobile());
                            ((BaseActivity)context).setResult(Activity.RESULT_OK, intent);
                        }

                        ((BaseActivity)context).finish();
                    }
                }
            });
            ll_content.addView(item);
        }
    }

    @Override
    public void showEmptyView(int i) {

    }

    @Override
    public void showErrorMsg(int i, ErrorBean errorBean) {

    }
}
