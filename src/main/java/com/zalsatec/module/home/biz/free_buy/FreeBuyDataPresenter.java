/*
 * Runs the free-buy list screen. onCreate enables pull-to-refresh and load-more on the
 * XRefreshView and loads page 1, and the listener then either reloads page 1 or requests the next
 * page. page_index holds the page last requested. A successful load of page 1 replaces data_list,
 * other pages append to it, and a failed load-more steps page_index back.
 */
package com.zalsatec.module.home.biz.free_buy;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.manage.SpaceItemDecoration;
import com.zalsatec.module.home.activitys.FreeBuyActivity;
import com.zalsatec.module.home.bean.FreeGoodsBean;
import com.zalsatec.module.home.dapter.FreeGoodsAdapter;
import com.zalsatec.module.home.dialog.RulesDialog;

import java.util.ArrayList;
import java.util.List;

public class FreeBuyDataPresenter extends
        BaseActBizPresenter<FreeBuyActivity, FreeBuyDataModel> {

    private int page_index = 1;
    private List<FreeGoodsBean> data_list = new ArrayList<>();
    private FreeGoodsAdapter freeGoodsAdapter;
    private RulesDialog rulesDialog;
    /**
     * Set by onIsNewMan from the response JSON. It reaches the adapter only as a constructor
     * argument, so a value that arrives after the adapter exists does not change the adapter.
     */
    public int is_new_man;

    @Override
    protected FreeBuyDataModel getBizModel() {
        return new FreeBuyDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHostActivity.xrv_view.setPullRefreshEnable(true);
        mHostActivity.xrv_view.setPullLoadEnable(true);
        mHostActivity.xrv_view.setAutoLoadMore(false);
        mHostActivity.xrv_view.setXRefreshViewListener(xRefreshViewListener);
        mModel.getFreeBuyList(page_index, mHostActivity.xrv_view);
    }

    public void openRulesDialog() {
        if (rulesDialog == null) {
            rulesDialog = new RulesDialog(mHostActivity);
        }
        rulesDialog.show();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 makes the next successful load replace data_list instead of appending
            // to it.
            page_index = 1;
            mModel.getFreeBuyList(page_index, mHostActivity.xrv_view);
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // page_index is advanced before the request, so a successful response sees a page
            // above 1 and appends. onFreeBuyListFail undoes the step: if page 3 fails, page_index
            // goes back to 2 and the next pull asks for page 3 again.
            page_index++;
            mModel.getFreeBuyList(page_index, mHostActivity.xrv_view);
        }
    };

    public void onFreeBuyListSuccess(List<FreeGoodsBean> list) {
        if (list != null) {
            if (page_index == 1) {
                updateDataSet(list);
            } else {
                addAll(list);
            }
        }
        // Once updateDataSet or addAll has run, the adapter exists, so this call only triggers
        // another notifyDataSetChanged.
        initView(list);
    }

    /**
     * A failed load-more goes back a page, so the next pull asks for that page again.
     */
    public void onFreeBuyListFail() {
        if (page_index > 1) {
            page_index--;
        }
    }

    public void onIsNewMan(int is_new_man) {
        this.is_new_man = is_new_man;
    }

    public void updateDataSet(List<FreeGoodsBean> list) {
        // Replaces the contents of the backing list in place, so the adapter keeps showing it and
        // later pages append to that same list.
        data_list.clear();
        data_list.addAll(list);
        initView(data_list);
    }

    public void addAll(List<FreeGoodsBean> list) {
        data_list.addAll(list);
        initView(data_list);
    }

    private void initView(List<FreeGoodsBean> list) {
        if (freeGoodsAdapter == null) {
            MLog.d("is_new_man", "FreeGoodsAdapter:" + is_new_man);
            // On the usual path the adapter is given data_list, so later clear and addAll calls
            // change what it shows and notifyDataSetChanged redraws it. The spacing decoration is
            // added only here, once, so repeated loads do not stack spacing.
            freeGoodsAdapter = new FreeGoodsAdapter(mHostActivity, list, is_new_man);
            mHostActivity.rv_list.addItemDecoration(new SpaceItemDecoration(14));
            mHostActivity.rv_list.setAdapter(freeGoodsAdapter);
        } else {
            freeGoodsAdapter.notifyDataSetChanged();
        }
    }
}
