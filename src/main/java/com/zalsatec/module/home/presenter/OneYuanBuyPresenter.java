/*
 * Runs the friend-buy list screen, which has two paged tabs. The tab's request method sends a page
 * request tagged 1000 or 1001 through the shared OKHttpImple client, and onSuccess switches on
 * that id. Depending on whether the stored page index is 1, the reply either replaces or extends
 * data_list, and initView then updates the adapter and the view's empty prompt. The refresh
 * listener uses currentTab, set by whichever list request ran last, to decide which tab to reload
 * or extend. The adapter's finish callback reloads the second tab from page 1.
 */
package com.zalsatec.module.home.presenter;

import android.app.Activity;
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
import com.zalsatec.classes.genneral.base.BasePresenter;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.module.home.activitys.views.IOneYuanBuyView;
import com.zalsatec.module.home.bean.FriendGoodsBean;
import com.zalsatec.module.home.dapter.FriendGoodsAdapter;
import com.zalsatec.module.home.dialog.NewerDialog;
import com.zalsatec.module.home.dialog.RulesDialog;
import com.zalsatec.module.home.presenter.ipresenter.IOneYuanBuyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc    朋友购物
 */

public class OneYuanBuyPresenter extends BasePresenter implements IOneYuanBuyPresenter {

    /**
     * 朋友帮我购服务端Http请求id
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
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
     * Last requested page of each tab, starting at 1; onSuccess compares it with 1 to decide
     * between replacing the list and appending to it.
     */
    private int tab1index = 1;
    private int tab2index = 1;
    /**
     * 0 for the first tab and 1 for the second; only the two list request methods set it.
     */
    private int currentTab = 0;

    /**
     * A page-1 reply replaces this list and later pages append to it; the adapter receives the
     * same reference.
     */
    private List<FriendGoodsBean> data_list = new ArrayList<>();

    private IOneYuanBuyView iFreeBuyView;
    private Activity activity;

    private RecyclerView recyclerView;

    private FriendGoodsAdapter freeGoodsAdapter;

    private XRefreshView xRefreshView;           //内容上拉刷新控件
    private RulesDialog rulesDialog;           //说明规则
    private NewerDialog newerDialog;             //未领优惠券弹框


    /**
     * The activity is both the context for the base class and the host for the dialogs and the
     * adapter.
     */
    public OneYuanBuyPresenter(HttpCallback callback, IOneYuanBuyView iFreeBuyView, Activity activity, RecyclerView recyclerView) {
        super(callback, activity);
        this.activity = activity;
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
        // The tab is recorded before sending so the pull listener reloads this tab.
        currentTab = 0;
        this.tab1index = tab1index;
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Friendbuy.getFriendbuyGoodsList");
        parameter.addBodyParameter("page_index", String.valueOf(tab1index));
        // The page size is fixed at 10; load-more only steps the index, for example from 1 to 2.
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
        // Any call here, including the adapter's finish callback, makes the second tab current for
        // later pull gestures.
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
        // The rules dialog is created once and reused.
        if (rulesDialog == null) {
            rulesDialog = new RulesDialog(activity);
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
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The index is stepped before sending, so onSuccess sees a value above 1 and appends
            // the reply.
            if (currentTab == 0) {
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
                    // the catch leaves the list unchanged.
                    data = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    list = gson.fromJson(data.toString(), new TypeToken<List<FriendGoodsBean>>() {
                    }.getType());
                    if (list != null) {
                        // Example: a page-1 reply of ten items replaces the list; a page-2 reply
                        // of ten is appended, giving 20.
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
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both indicators are stopped after every request, whichever gesture started it.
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
        // Only the reference is swapped; a later addAll appends into this Gson-built list.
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
        // An empty page leaves the list unchanged, but the adapter is still refreshed.
        this.data_list.addAll(list);
        initView(this.data_list, type);
    }


    /**
     * 弹出未领取优惠券弹框
     */
    private void openNewerDialog() {
        // The dialog is created once on first use and reused after that.
        if (newerDialog == null) {
            newerDialog = new NewerDialog(activity);
        }
        newerDialog.show();
    }

    private void initView(List<FriendGoodsBean> list, int type) {
        // The view always receives the count, but at zero the method returns before touching the
        // adapter.
        iFreeBuyView.setEmptyPrompt(list.size());
        if (list.size() == 0) return;
        if (freeGoodsAdapter == null) {
            // The first non-empty load creates and attaches the adapter; later loads pass the list
            // and type through setList.
            freeGoodsAdapter = new FriendGoodsAdapter(activity, list, type);
            freeGoodsAdapter.setOnFinishListener(new FriendGoodsAdapter.OnFinishListener() {
                @Override
                public void finish() {
                    // Reloading page 1 of the second tab sets currentTab to 1 and tab2index to 1,
                    // so the reply replaces the list with type 2.
                    findMyFriendBuyGoodsList(1);
                }
            });
            recyclerView.setAdapter(freeGoodsAdapter);
        } else {
            freeGoodsAdapter.setList(list, type);
            freeGoodsAdapter.notifyDataSetChanged();
        }

    }

}
