/*
 * Runs the friend-buy detail screen by sending five kinds of request through the shared
 * OKHttpImple client, each tagged with an id from 1000 to 1004 that onSuccess switches on. List
 * replies either replace or extend data_list, depending on whether the stored page index is 1, and
 * initView then pushes the list to the adapter and the view's empty prompt. The refresh listener
 * uses currentTab, which the last list request sets, to decide which tab to reload, and it also
 * re-fetches the detail. Joining depends on the detail step: openDialog passes friendGoodsBean,
 * and applyFriendBuyGoods sends the ids that findFriendBuyGoodsDetail stored.
 */
package com.zalsatec.module.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BasePresenter;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.module.home.activitys.views.IOneYuanBuyDetailView;
import com.zalsatec.module.home.bean.FriendGoodsBean;
import com.zalsatec.module.home.bean.FriendPayBean;
import com.zalsatec.module.home.dapter.FriendGoodsAdapter;
import com.zalsatec.module.home.dialog.FriendBuyDialog;
import com.zalsatec.module.home.dialog.RulesGeneralDialog;
import com.zalsatec.module.home.presenter.ipresenter.IOneYuanBuyDetailPresenter;
import com.zalsatec.module.me.activity.OrderPayActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc    朋友购物 详情
 */

public class OneYuanBuyDetailPresenter extends BasePresenter implements IOneYuanBuyDetailPresenter {

    /**
     * 朋友帮我购服务端Http请求id
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String findFriendBuyGoodsList = "/api.php";

    /**
     * 我的朋友帮我购服务端Http请求id
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    private String findMyFriendBuyGoodsList = "/api.php";


    /**
     * 获取用户信息
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.GET)
    private String getMemberInfo_URL = "/api.php";

    /**
     * 朋友购详情Http请求id
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1003)
    @Method(AppBaseConfig.Method.GET)
    private String findFriendDetail_URL = "/api.php";

    /**
     * 申请加入朋友购Http请求id;
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1004)
    @Method(AppBaseConfig.Method.GET)
    private String applyFriendGoods_URL = "/api.php";

    /**
     * Last requested page of each tab, starting at 1; onSuccess compares it with 1 to choose
     * between replacing and appending.
     */
    private int tab1index = 1;
    private int tab2index = 1;
    /**
     * 0 for the first tab and 1 for the second; only the list request methods set it, and the
     * refresh listener reads it.
     */
    private int currentTab = 0;

    /**
     * The Gson-built list from a page-1 reply replaces this, later pages append to it, and the
     * same reference is handed to the adapter.
     */
    private List<FriendGoodsBean> data_list = new ArrayList<>();

    private IOneYuanBuyDetailView iFreeBuyView;
    private Context context;
    private RecyclerView recyclerView;

    private FriendGoodsAdapter freeGoodsAdapter;

    private XRefreshView xRefreshView;           //内容上拉刷新控件
    private RulesGeneralDialog rulesDialog;           //说明规则
    private FriendBuyDialog friendBuyDialog;             //朋友购申请弹框
    /**
     * Null until a 1003 reply arrives; openDialog passes whatever value is current to the dialog.
     */
    private FriendGoodsBean friendGoodsBean;
    /**
     * The ids stored by findFriendBuyGoodsDetail, reused by applyFriendBuyGoods, by refresh and by
     * the adapter's finish callback.
     */
    private String friendBuyGoodsId;
    private String friendBuyMasterId;


    public OneYuanBuyDetailPresenter(HttpCallback callback, IOneYuanBuyDetailView iFreeBuyView, Context context, RecyclerView recyclerView) {
        super(callback, context);
        this.context = context;
        this.iFreeBuyView = iFreeBuyView;
        this.recyclerView = recyclerView;
    }

    /**
     * 获取朋友帮我购列表
     *
     * @param tab1index 第一个Tab页的页码
     */
    @Override
    public void findFriendBuyGoodsList(int tab1index) {
        // The tab is recorded before sending so a later pull gesture reloads this tab.
        currentTab = 0;
        this.tab1index = tab1index;
        // onSuccess dispatches on this same id, 1000.
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Friendbuy.getFriendbuyGoodsList");
        parameter.addBodyParameter("page_index", String.valueOf(tab1index));
        // The page size is fixed at 10, and load-more just steps the index, so successive pulls
        // request pages 1, 2, 3 and so on.
        parameter.addBodyParameter("page_size", "10");

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 我的朋友帮我购列表
     *
     * @param tab2index 第二个Tab页的页码
     */
    @Override
    public void findMyFriendBuyGoodsList(int tab2index) {
        currentTab = 1;
        this.tab2index = tab2index;
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Friendbuy.getMyFriendbuyGoodsList");
        parameter.addBodyParameter("page_index", String.valueOf(tab2index));
        parameter.addBodyParameter("page_size", "10");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取朋友帮我购详情
     *
     * @param friendBuyGoodsId 详情id
     */
    @Override
    public void findFriendBuyGoodsDetail(String friendBuyGoodsId, String friendBuyMasterId) {
        // The ids are kept before the request goes out, so a later join or refresh can resend them
        // without the caller.
        this.friendBuyGoodsId = friendBuyGoodsId;
        this.friendBuyMasterId = friendBuyMasterId;
        MLog.d("OneYuanBuyDetailActivity", "findFriendBuyGoodsDetail friendBuyGoodsId:" + friendBuyGoodsId);
        MLog.d("OneYuanBuyDetailActivity", "findFriendBuyGoodsDetail friendBuyMasterId:" + friendBuyMasterId);
        Parameter parameter = getParameter(1003, this);
        parameter.addBodyParameter("method", "System.Friendbuy.getFriendbuyGoodsDetail");
        parameter.addBodyParameter("friendbuy_master_id", friendBuyMasterId);
        parameter.addBodyParameter("friendbuy_goods_id", friendBuyGoodsId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 申请加入朋友购
     */
    public void applyFriendBuyGoods() {
        // Both ids come from the most recent findFriendBuyGoodsDetail call.
        Parameter parameter = getParameter(1004, this);
        parameter.addBodyParameter("method", "System.Friendbuy.applyFriendbuyGoods");
        parameter.addBodyParameter("friendbuy_master_id", friendBuyMasterId);
        parameter.addBodyParameter("friendbuy_goods_id", friendBuyGoodsId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * 初始化xfreshview
     *
     * @param xRefreshView
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // This must run before any request completes, because onAfter calls methods on
        // xRefreshView.
        this.xRefreshView = xRefreshView;
        this.xRefreshView.setPullRefreshEnable(true);
        this.xRefreshView.setPullLoadEnable(true);
        // Automatic load-more is off, so pages after the first are requested only from onLoadMore.
        this.xRefreshView.setAutoLoadMore(false);
        this.xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void openRulesDialog() {
        // The rules dialog is created once on first use and then reused for later calls.
        if (rulesDialog == null) {
            rulesDialog = new RulesGeneralDialog(context);
        }
        rulesDialog.show();
    }

    /**
     * 上拉刷新控件监听
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Refresh sets the current tab's index back to 1, so onSuccess replaces the list
            // instead of appending.
            if (currentTab == 0) {
                tab1index = 1;
                findFriendBuyGoodsList(tab1index);
            } else {
                tab2index = 1;
                findMyFriendBuyGoodsList(tab2index);
            }
            // Each refresh also reloads the detail, so two requests are in flight and onAfter runs
            // for both.
            findFriendBuyGoodsDetail(friendBuyGoodsId, friendBuyMasterId);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            if (currentTab == 0) {
                // The index is stepped before sending, so when the reply comes back onSuccess sees
                // a value above 1 and appends.
                tab1index++;
                findFriendBuyGoodsList(tab1index);
            } else {
                tab2index++;
                findMyFriendBuyGoodsList(tab2index);
            }

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };


    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject jsonObject) {
        JSONArray data = null;
        List<FriendGoodsBean> list;
        // Id 1002 has no case here, so such replies change nothing in this method.
        switch (responseBean.getId()) {
            case 1000:
                try {
                    // getJSONArray throws JSONException if "data" is missing or is not an array;
                    // the catch below then leaves the list unchanged.
                    data = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    list = gson.fromJson(data.toString(), new TypeToken<List<FriendGoodsBean>>() {
                    }.getType());
                    if (list != null) {
                        MLog.d("OneYuanBuyDetailActivity", "onSuccess:" + tab1index);
                        // Example: at page 1, ten items replace data_list; at page 2, ten more are
                        // appended and the list grows from 10 to 20.
                        if (tab1index == 1) {   //刷新或者加载全新数据
                            updateDataSet(list, 1);
                        } else {//加载更多
                            addAll(list, 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1001:
                try {
                    data = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    list = gson.fromJson(data.toString(), new TypeToken<List<FriendGoodsBean>>() {
                    }.getType());
                    if (list != null) {
                        if (tab2index == 1) {   //刷新或者加载全新数据
                            updateDataSet(list, 2);
                        } else {//加载更多
                            addAll(list, 2);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1003:

                // The whole reply object is mapped to one FriendGoodsBean, which the view shows
                // and openDialog later uses.
                friendGoodsBean = new Gson().fromJson(jsonObject.toString(), FriendGoodsBean.class);
                iFreeBuyView.initGoodsDetail(friendGoodsBean);

                break;
            case 1004:
                // The join reply's trade number is passed as extra "no" and its master id as
                // "friendbuy_master_id" to OrderPayActivity.
                FriendPayBean friendPayBean = new Gson().fromJson(jsonObject.toString(), FriendPayBean.class);
                Intent mIntent = new Intent(context, OrderPayActivity.class);
                Bundle orderNoBundle = new Bundle();
                orderNoBundle.putString("no", friendPayBean.getOut_trade_no());
                orderNoBundle.putString("friendbuy_master_id", friendPayBean.getFriendbuy_master_id());
                MLog.d("OrderPayActivity", "------OneYuanBuyDetailPresenter ID_GET_FIVE");
                mIntent.putExtras(orderNoBundle);
                // The view starts the pay screen for a result, with request code 1001.
                iFreeBuyView.startActivityResult(mIntent, 1001);
                // friendBuyDialog is null unless openDialog has run, so it is closed only if it
                // exists.
                if (friendBuyDialog != null) {
                    friendBuyDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both indicators are stopped after every request id, including detail and join requests.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }


    /**
     * 更新数据
     *
     * @param data_list 数据
     * @param type      列表类型(1:朋友帮我购, 2:我的朋友帮我购)
     */
    public void updateDataSet(List<FriendGoodsBean> data_list, int type) {
        // Only the reference is replaced; a later addAll appends into this same list.
        this.data_list = data_list;
        initView(this.data_list, type);
    }

    /**
     * 添加数据
     *
     * @param list 新加载的数据
     * @param type 列表类型(1:朋友帮我购, 2:我的朋友帮我购)
     */
    public void addAll(List<FriendGoodsBean> list, int type) {
        // An empty page leaves the list as it was, but the adapter is still refreshed.
        this.data_list.addAll(list);
        initView(this.data_list, type);
    }

    private void initView(List<FriendGoodsBean> list, int type) {
        // The view always gets the count, but at zero the method returns before touching the
        // adapter.
        iFreeBuyView.setEmptyPrompt(list.size());
        if (list.size() == 0) return;
        if (freeGoodsAdapter == null) {
            // The first non-empty load creates the adapter and attaches it, which requires context
            // to be an Activity for this cast; later loads take the else branch.
            freeGoodsAdapter = new FriendGoodsAdapter((Activity) context, list, type);
            freeGoodsAdapter.setOnFinishListener(new FriendGoodsAdapter.OnFinishListener() {
                @Override
                public void finish() {
                    // When the adapter reports a finish, the detail is reloaded with the stored
                    // ids.
                    findFriendBuyGoodsDetail(friendBuyGoodsId, friendBuyMasterId);
                }
            });
            recyclerView.setAdapter(freeGoodsAdapter);
        } else {
            freeGoodsAdapter.setList(list, type);
            freeGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 开启朋友购申请弹框
     */
    @Override
    public void openDialog() {
        // A new dialog is built on each call with the current friendGoodsBean, which is null if
        // the detail has not arrived yet.
        friendBuyDialog = new FriendBuyDialog(context, friendGoodsBean);
        friendBuyDialog.setOnCommitCLickListener(new FriendBuyDialog.OnCommitCLickListener() {
            @Override
            public void commit() {
                // Confirming sends the join request; the 1004 success branch closes this dialog.
                applyFriendBuyGoods();
            }
        });
        friendBuyDialog.show();
    }

}
