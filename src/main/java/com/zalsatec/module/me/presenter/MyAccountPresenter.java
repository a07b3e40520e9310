/*
 * Lists the member's accounts and deletes them. getList fetches them as request 1000, and onCall
 * parses the JSON array and rebuilds the rows in ll_content by hand. Tapping a row's controls
 * opens AccountDetailActivity with the account id or opens a confirmation dialog whose confirm
 * button sends delete request 1001; tapping the row itself, when type is "select", returns the
 * account to the caller. A pull refresh calls getList, and a successful delete starts such a
 * refresh, so the rows reload after each deletion. initXrfreshView must run before any reply
 * arrives, since onAfter and the delete branch use that view.
 */
package com.zalsatec.module.me.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.AccountDetailActivity;
import com.zalsatec.module.me.activity.views.IMyAccountView;
import com.zalsatec.module.me.bean.MyAccountBean;
import com.zalsatec.module.me.presenter.ipresenter.IMyAccountPresenter;

import java.util.ArrayList;

/**
 * 我的账号
 */

public class MyAccountPresenter extends BasePresenterCompl implements IMyAccountPresenter {

    private Context context;
    private IMyAccountView iMyAccountView;
    /**
     * Set only by initXrfreshView. onAfter and the delete branch of onCall use it without a null
     * check.
     */
    private XRefreshView xRefreshView;
    private LinearLayout ll_content;
    /**
     * Built on demand by showDelDialog. Each of its three buttons sets it back to null after
     * dismissing it.
     */
    private Dialog delDialog;
    // account the reused delete dialog currently refers to
    private String delId;
    /**
     * With "select", a row tap returns the chosen account. Any other value makes tapping the row
     * body do nothing.
     */
    private String type;

    /**
     * ll_content belongs to the caller; initList clears and refills it on every list reply.
     */
    public MyAccountPresenter(IMyAccountView iMyAccountView, Context context,LinearLayout ll_content,String type) {
        this.iMyAccountView = iMyAccountView;
        this.context = context;
        this.ll_content = ll_content;
        this.type = type;
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String getlist_URL = "/api.php";

    @Override
    public void getList() {
        // The refresh listener also runs this, so both a pull refresh and the refresh started
        // after a delete come through here.
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method","System.Member.accountQuery");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    private String del_URL = "/api.php";
    /**
     * id is the account id as a string. The reply comes back as id 1001.
     */
    public void del(String id) {
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method","System.Member.deleteAccount");
        parameter.addBodyParameter("id",id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if(bean.getId() == 1000){//列表
            // The body is read with toString. An empty result leaves the current rows in place.
            String result = bean.getBean().toString();
            if (!StringUtil.isEmpty(result)) {
                ArrayList<MyAccountBean> list = new Gson().fromJson(result, new TypeToken<ArrayList<MyAccountBean>>() {
                }.getType());
                if (list != null) {
                    initList(list);
                }
            }
        }else if(bean.getId() == 1001){//del
            // Sets result code 111 with an empty intent on the hosting activity. startRefresh then
            // fires the listener's onRefresh, which calls getList, so the deleted row disappears.
            iMyAccountView.showMession("删除成功");
            Intent intent = new Intent();
            ((BaseActivity)context).setResult(111,intent);
            xRefreshView.startRefresh();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        if(error !=null) {
            iMyAccountView.showMession(error.getMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iMyAccountView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iMyAccountView.onRequestEnd();
        // Both refresh and load-more animations are stopped for every request id, including the
        // delete.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    @Override
    public void showEmptyView(int type) {

    }

    @Override
    public void showErrorMsg(int type, ErrorBean info) {

    }

    private void initList(ArrayList<MyAccountBean> list){
        // Old rows are removed first, so a refresh replaces the list instead of appending to it.
        // noData receives the list, which may be empty, before any rows are added.
        ll_content.removeAllViews();
        iMyAccountView.noData(list);
        for (int i = 0; i < list.size(); i++) {
            // Each row is inflated with a null parent and added to ll_content at the end of the
            // loop, so rows keep the list order.
            View view = LayoutInflater.from(context).inflate(R.layout.item_account, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            TextView tv_account = (TextView) view.findViewById(R.id.tv_account);
            TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
            TextView tv_modify = (TextView) view.findViewById(R.id.tv_modify);
            TextView tv_del = (TextView) view.findViewById(R.id.tv_del);
            // Final so that the three listeners below capture this row's account.
            final MyAccountBean bean = list.get(i);
            tv_name.setText(bean.getRealname());
            tv_phone.setText(bean.getMobile());
            tv_account.setText(bean.getAccount_number());
            tv_type.setText("账号类型："+bean.getAccount_type_name());

            tv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle info = new Bundle();
                    // The id is passed as a string extra, built by concatenating the account id
                    // with an empty string.
                    info.putString("id",""+bean.getId());
                    Intent intent = new Intent(context, AccountDetailActivity.class);
                    intent.putExtras(info);
                    context.startActivity(intent);
                }
            });
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent here. The delete request goes out only from the dialog's
                    // confirm button.
                    showDelDialog(bean.getId()+"");
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In select mode, the account is put in the intent as extra "bean" with result
                    // code 111, and the activity closes.
                    if("select".equals(type)){
                        Intent intent = new Intent();
                        intent.putExtra("bean",bean);
                        ((BaseActivity)context).setResult(111,intent);
                        ((BaseActivity)context).finish();
                    }
                }
            });
            ll_content.addView(view);
        }
    }

    public void showDelDialog(final String id) {
        // Kept in a field because the confirm listener is built once per dialog. It must delete
        // the most recently chosen id, not the id the dialog was built with.
        delId = id;
        // Inflated on every call, but used only when a new dialog is built.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_del, null);
        // Every button nulls the dialog after dismissing it, so the next call builds a fresh one.
        // Only a dialog closed by touching outside is reused, and delId then points its confirm
        // button at the newly chosen account.
        if (delDialog == null) {
            delDialog = new Dialog(context,R.style.user_define_dialog);
            ViewGroup.LayoutParams parmas = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            delDialog.setContentView(view, parmas);
            delDialog.setCanceledOnTouchOutside(true);
            ImageView iv_close = (ImageView) delDialog.findViewById(R.id.iv_close);
            TextView tv_content = (TextView) delDialog.findViewById(R.id.tv_content);
            TextView tv_cancel = (TextView) delDialog.findViewById(R.id.tv_cancel);
            TextView tv_commit = (TextView) delDialog.findViewById(R.id.tv_commit);
            tv_content.setText("确定要删除该账户吗？");
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delDialog != null) {
                        delDialog.dismiss();
                        delDialog = null;
                    }
                    // delId is read at click time, after the dialog is dropped, so it still holds
                    // the id from the latest showDelDialog call.
                    del(delId);
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delDialog != null) {
                        delDialog.dismiss();
                        delDialog = null;
                    }
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delDialog != null) {
                        delDialog.dismiss();
                        delDialog = null;
                    }
                }
            });
            Window window = delDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 80% of the screen width. For example, a screen width of 1080 gives 864
            // after the cast to int.
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }

        delDialog.show();
    }

    /**
     * Only onRefresh does work, reloading the whole list. The other callbacks are empty, and load
     * more is disabled in initXrfreshView.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            getList();
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }
    };
}
