/*
 * Drives a two-tab goods list screen. It fetches pages over HTTP and shows them in a RecyclerView
 * with pull-to-refresh and load-more. Each list request records which tab is active and sends a
 * GET with a method name, a page index and a page size of 10. The refresh listener reads that tab
 * flag to decide which request and page counter to use. onSuccess parses the "data" array and
 * either replaces the shared list or appends to it before updating the adapter, and onAfter stops
 * the refresh control's indicators, so initXrfreshView must run before any request completes.
 */
package com.zalsatec.classes.module.home.presenter;

import android.content.Context;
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
import com.zalsatec.classes.module.home.activitys.views.IOneYuanBuyView;
import com.zalsatec.classes.module.home.bean.FriendGoodsBean;
import com.zalsatec.classes.module.home.dapter.FriendGoodsAdapter;
import com.zalsatec.classes.module.home.dialog.NewerDialog;
import com.zalsatec.classes.module.home.dialog.RulesDialog;
import com.zalsatec.classes.module.home.presenter.ipresenter.IOneYuanBuyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一元购
 */

public class OneYuanBuyPresenter extends BasePresenter implements IOneYuanBuyPresenter {
    private IOneYuanBuyView iFreeBuyView;//一元购接口
    private NewerDialog newerDialog;//新手教学
    private RulesDialog rulesDialog;//规则
    private Context context;//上下文
    private FriendGoodsAdapter freeGoodsAdapter;//一元购适配器


    /**
     * Supplied at construction; it receives the adapter on the first non-empty result.
     */
    private RecyclerView recyclerView;

    private XRefreshView xRefreshView;//刷新控件

    //网络路径
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)//商品列表
    @Method(AppBaseConfig.Method.GET)
    private String findFriendBuyGoodsList = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)//获取我的一元购商品列表
    @Method(AppBaseConfig.Method.GET)
    private String findMyFriendBuyGoodsList = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)//获取用户信息
    @Method(AppBaseConfig.Method.GET)
    private String getMemberInfo_URL = "/api.php";

    /**
     * Page counters are 1-based, one per tab: page 1 means the reply replaces the list, and any
     * higher page means it is appended.
     */
    private int tab1index = 1;//第一个tab页的index
    private int tab2index = 1;//第二个tab页的index

    /**
     * Set by each list request, so refresh and load-more act on whichever tab was requested last.
     */
    private int currentTab = 0;// 0：一元购  1：我的一元购

    /**
     * One list shared by both tabs; updateDataSet and addAll change it in place so the adapter
     * built on it sees every change.
     */
    private List<FriendGoodsBean> data_list = new ArrayList<>();//商品数据List

    public OneYuanBuyPresenter(HttpCallback httpCallback, IOneYuanBuyView iFreeBuyView, Context context, RecyclerView recyclerView) {
        super(httpCallback, context);
        this.context = context;
        this.iFreeBuyView = iFreeBuyView;
        this.recyclerView = recyclerView;
    }

    //刷新回调
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Refresh restarts the active tab at page 1, e.g. after loading pages 1 to 3 the
            // counter returns to 1 and the reply replaces the list.
            if (currentTab == 0) {//刷新一元购
                tab1index = 1;
                findFriendBuyGoodsList(tab1index);
            } else {//刷新我的一元购
                tab2index = 1;
                findMyFriendBuyGoodsList(tab2index);
            }
        }

        @Override
        public void onLoadMore(boolean b) {
            if (currentTab == 0) {//加载一元购
                // The counter is raised before the request, so from page 1 the first load-more
                // asks for page 2 and its reply is appended.
                tab1index++;
                findFriendBuyGoodsList(tab1index);
            } else {//加载我的一元购
                tab2index++;
                findMyFriendBuyGoodsList(tab2index);
            }
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }

    };

    /**
     * 请求一元购商品列表
     */
    @Override
    public void findFriendBuyGoodsList(int index) {
        currentTab = 0;
        // Id 1000 ties this request to its path field and to its case in onSuccess.
        Parameter parameter = super.getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Friendbuy.getFriendbuyGoodsList");
        parameter.addBodyParameter("page_index", String.valueOf(index));
        parameter.addBodyParameter("page_size", "10");
        // Headers are added after the body parameters and before execute sends the request.
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * 请求我的一元购商品列表
     */
    @Override
    public void findMyFriendBuyGoodsList(int index) {
        currentTab = 1;
        Parameter parameter = super.getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Friendbuy.getMyFriendbuyGoodsList");
        parameter.addBodyParameter("page_index", String.valueOf(index));
        parameter.addBodyParameter("page_size", "10");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 请求用户信息
     */
    @Override
    public void getMemberInfo() {
        // Sends no paging parameters, only the method name.
        Parameter parameter = super.getParameter(1002, this);
        // The method value is passed without a prefix, like the other two requests.
        parameter.addBodyParameter("method", "System.Member.memberInfo");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 初始化刷新控件
     * @param xRefreshView
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Stored so onAfter can stop both indicators after every request.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // Load-more starts only when the user pulls, not automatically at the end of the list.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void openRulesDialog() {
        // The dialog is created on the first call and reused afterwards.
        if (rulesDialog == null) {//弹出规则对话框
            rulesDialog = new RulesDialog(context);
        }
        rulesDialog.show();
    }


    /**
     * 请求成功回调
     *
     * @param bean
     * @param json
     */
    @Override
    public void onSuccess(ResponseBean bean, JSONObject json) {
        switch (bean.getId()) {
            //一元购/我的一元购
            case 1000:
            case 1001:
                try {
                    JSONArray jsonArray = json.getJSONArray("data");
                    Gson gson = new Gson();
                    List<FriendGoodsBean> list_bean = gson.fromJson(jsonArray.toString(), new TypeToken<List<FriendGoodsBean>>() {
                    }.getType());

                    if (list_bean != null) {
                        // Picks the counter for the tab matching the reply id: on page 1 the list
                        // is cleared and refilled, and on later pages it grows, so with page_size
                        // 10 three full pages leave 30 rows.
                        if ((bean.getId() == 1000 ? tab1index : tab2index) == 1) {
                            updateDataSet(list_bean);
                        } else {
                            addAll(list_bean);
                        }
                    }
                    initView(list_bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both stops are called whatever action started the request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    /**
     * 更新数据
     *
     * @param list
     */
    public void updateDataSet(List<FriendGoodsBean> list) {
        // Copies the given rows into the shared list the adapter holds, so a later addAll appends to it.
        data_list.clear();
        data_list.addAll(list);
        initView(data_list);
    }

    /**
     * 添加数据
     *
     * @param list
     */
    public void addAll(List<FriendGoodsBean> list) {
        // Appends to the same list the adapter holds, then refreshes it through initView.
        data_list.addAll(list);
        initView(data_list);
    }


    /**
     * 开启新手教学
     */
    private void openNewerDialog() {
        // Created on first use and reused on later calls.
        if (newerDialog == null) {
            newerDialog = new NewerDialog(context);
        }
        newerDialog.show();
    }

    /**
     * 初始化视图
     *
     * @param list
     */
    private void initView(List<FriendGoodsBean> list) {
        // The view gets the count before the early return, so an empty list still updates the
        // empty prompt.
        iFreeBuyView.setEmptyPrompt(list.size());
        if (list.size() == 0) {
            return;
        }
        //下面是rv设置
        if (freeGoodsAdapter == null) {
            freeGoodsAdapter = new FriendGoodsAdapter(context, list);
            recyclerView.setAdapter(freeGoodsAdapter);
        } else {
            freeGoodsAdapter.notifyDataSetChanged();
        }
    }

}
