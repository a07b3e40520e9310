/*
 * Drives the friend-buy screen's two tabs over one RecyclerView and one pull-to-refresh view. Tab
 * switches, pulls and load-mores each set that tab's page counter and currentTab, then ask
 * FriendBuyDataModel for that page. The model's callbacks either replace the shown list (page 1)
 * or append to it (later pages). initView builds the adapter once and afterwards only swaps its
 * list. Page counters are advanced before a request and stepped back by onListFail when it fails,
 * and currentTab decides which list a refresh or load-more targets.
 */
package com.zalsatec.module.home.biz.friend_buy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.module.home.activitys.FriendBuyActivity;
import com.zalsatec.module.home.bean.FriendGoodsBean;
import com.zalsatec.module.home.dapter.FriendGoodsAdapter;
import com.zalsatec.module.home.dialog.NewerDialog;
import com.zalsatec.module.home.dialog.RulesDialog;

import java.util.ArrayList;
import java.util.List;

public class FriendBuyDataPresenter extends BaseActBizPresenter<FriendBuyActivity, FriendBuyDataModel> {

    private FriendGoodsAdapter freeGoodsAdapter;
    private RulesDialog rulesDialog;
    private NewerDialog newerDialog;
    /**
     * Last requested page of tab 0 (tab1index) and tab 1 (tab2index), 1-based; a value of 1 means
     * the next result replaces the list rather than being appended.
     */
    private int tab1index = 1;
    private int tab2index = 1;
    private int currentTab = 0;//0:拼团专区 1：我的拼团
    /**
     * Holds the list currently shown; after a page-1 result it is the very list the model
     * delivered, and later pages are appended to that same object.
     */
    private List<FriendGoodsBean> data_list = new ArrayList<>();

    @Override
    protected FriendBuyDataModel getBizModel() {
        return new FriendBuyDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHostActivity.xrv_view.setPullRefreshEnable(true);
        mHostActivity.xrv_view.setPullLoadEnable(true);
        mHostActivity.xrv_view.setAutoLoadMore(false);
        // Both pull-down and pull-up gestures are routed to xRefreshViewListener below.
        mHostActivity.xrv_view.setXRefreshViewListener(xRefreshViewListener);

        // The screen opens on tab 0, page 1.
        getFriendBuyList(tab1index, mHostActivity.xrv_view);
    }

    public void openRulesDialog() {
        if (rulesDialog == null) {
            rulesDialog = new RulesDialog(mHostActivity);
        }
        rulesDialog.show();
    }

    public void onFriendBuyListSuccess(List<FriendGoodsBean> list) {
        if (list == null) {
            return;
        }

        // tab1index was set when the request was made, so 1 means a fresh first page and the list
        // is replaced; after two load-mores it is 3 and the new items are appended instead.
        if (tab1index == 1) {
            updateDataSet(list, 1);
        } else {
            addAll(list, 1);
        }
    }

    public void onMyFriendBuyListSuccess(List<FriendGoodsBean> list) {
        if (list == null) {
            return;
        }

        if (tab2index == 1) {
            updateDataSet(list, 2);
        } else {
            addAll(list, 2);
        }
    }

    /**
     * sign is 1 for the shared list and 2 for the user's own, and is only passed on to the
     * adapter.
     */
    public void updateDataSet(List<FriendGoodsBean> data_list, int sign) {
        this.data_list = data_list;
        initView(this.data_list, sign);
    }

    public void addAll(List<FriendGoodsBean> list, int sign) {
        data_list.addAll(list);
        initView(data_list, sign);
    }

    /**
     * An empty list shows the empty prompt and leaves the adapter untouched, so the RecyclerView
     * is hidden rather than cleared. The first non-empty list creates and attaches the adapter,
     * and later calls swap in the list and call notifyDataSetChanged.
     */
    private void initView(List<FriendGoodsBean> list, int sign) {
        setEmptyPrompt(list.size());
        if (list.size() == 0) {
            return;
        }

        if (freeGoodsAdapter == null) {
            freeGoodsAdapter = new FriendGoodsAdapter(mHostActivity, list, sign);
            // When the adapter reports finish, page 1 of the user's own list is requested, which
            // also sets currentTab to 1.
            freeGoodsAdapter.setOnFinishListener(new FriendGoodsAdapter.OnFinishListener() {
                @Override
                public void finish() {
                    getMyFriendBuyList(1, mHostActivity.xrv_view);
                }
            });
            mHostActivity.rv_list.setAdapter(freeGoodsAdapter);
        } else {
            freeGoodsAdapter.setList(list, sign);
            freeGoodsAdapter.notifyDataSetChanged();
        }
    }

    private void openNewerDialog() {
        if (newerDialog == null) {
            newerDialog = new NewerDialog(mHostActivity);
        }
        newerDialog.show();
    }

    //切换状态：拼团专区
    public void selectTabAll() {
        mHostActivity.tv_select_tab_all.setVisibility(View.VISIBLE);
        mHostActivity.tv_tab_all.setVisibility(View.GONE);
        mHostActivity.tv_select_tab_join.setVisibility(View.GONE);
        mHostActivity.tv_tab_join.setVisibility(View.VISIBLE);

        // Requesting page 1 resets tab1index, so the result replaces the other tab's list instead
        // of being appended to it.
        getFriendBuyList(1, mHostActivity.xrv_view);
    }

    //切换状态：我的拼团
    public void selectTabJoin() {
        mHostActivity.tv_select_tab_all.setVisibility(View.GONE);
        mHostActivity.tv_tab_all.setVisibility(View.VISIBLE);
        mHostActivity.tv_select_tab_join.setVisibility(View.VISIBLE);
        mHostActivity.tv_tab_join.setVisibility(View.GONE);

        // As for tab 0, page 1 resets tab2index and the result replaces the shown list.
        getMyFriendBuyList(1, mHostActivity.xrv_view);
    }

    /**
     * count is the size of the list about to be shown: any positive count shows the list, and zero
     * shows only the prompt.
     */
    public void setEmptyPrompt(int count) {
        if (count > 0) {
            mHostActivity.tv_empty_prompt.setVisibility(View.GONE);
            mHostActivity.rv_list.setVisibility(View.VISIBLE);
        } else {
            mHostActivity.tv_empty_prompt.setVisibility(View.VISIBLE);
            mHostActivity.rv_list.setVisibility(View.GONE);
        }
    }

    /**
     * A failed load-more of tab 0 or 1 steps that tab's page back, so the next pull asks for it again.
     */
    public void onListFail(int tab) {
        // The counter never goes below page 1, so a failed first load leaves it at 1.
        if (tab == 0 && tab1index > 1) {
            tab1index--;
        } else if (tab == 1 && tab2index > 1) {
            tab2index--;
        }
    }

    /**
     * The two private loaders are where currentTab is set, so each request, including the
     * adapter's finish callback, points later pulls at the tab it loaded.
     */
    private void getFriendBuyList(int index, XRefreshView xrv_view) {
        tab1index = index;
        currentTab = 0;
        mModel.getFriendBuyList(index, xrv_view);
    }

    private void getMyFriendBuyList(int index, XRefreshView xrv_view) {
        tab2index = index;
        currentTab = 1;
        mModel.getMyFriendBuyList(index, xrv_view);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onRefresh() {
            // A pull-down resets the current tab to page 1, so the result goes through
            // updateDataSet and replaces the list.
            if (currentTab == 0) {
                tab1index = 1;
                getFriendBuyList(tab1index, mHostActivity.xrv_view);
            } else {
                tab2index = 1;
                getMyFriendBuyList(tab2index, mHostActivity.xrv_view);
            }
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            if (currentTab == 0) {
                // The counter is incremented before the request, and onListFail rolls it back when
                // the request fails.
                tab1index++;
                getFriendBuyList(tab1index, mHostActivity.xrv_view);
            } else {
                // Tab 1 follows the same increment-then-request order: tab2index 2 becomes 3, and
                // a failure brings it back to 2.
                tab2index++;
                getMyFriendBuyList(tab2index, mHostActivity.xrv_view);
            }
        }
    };
}
