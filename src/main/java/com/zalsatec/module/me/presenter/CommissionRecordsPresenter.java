/*
 * Drives a commission records screen. It keeps the view, context and a content layout, and sets up
 * an XRefreshView for pull-to-refresh and load-more. It also passes request lifecycle callbacks to
 * the view. A failure shows the server's message. Each finished request ends the view's loading
 * state and stops both refresh indicators.
 */
package com.zalsatec.module.me.presenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.module.me.activity.views.ICommissionRecordsView;
import com.zalsatec.module.me.presenter.ipresenter.ICommissionRecordsPresenter;

public class CommissionRecordsPresenter extends BasePresenterCompl implements ICommissionRecordsPresenter{
    private ICommissionRecordsView iCommissionRecordsView;
    private Context context;
    private LinearLayout ll_content;
    private XRefreshView xRefreshView;
    public CommissionRecordsPresenter(ICommissionRecordsView iCommissionRecordsView, Context context,LinearLayout ll_content) {
        this.iCommissionRecordsView = iCommissionRecordsView;
        this.context=context;
        this.ll_content=ll_content;
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Stored for onAfter, which stops its indicators, so initXrfreshView must run before any
        // request finishes.
        this.xRefreshView=xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // Load-more is enabled but not automatic, so it is left to the user's pull.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Each callback body is empty, so refresh and load-more gestures start no request here.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // A null error bean shows no message.
        if (bean!=null){
            iCommissionRecordsView.showMession(bean.getMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iCommissionRecordsView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iCommissionRecordsView.onRequestEnd();
        // Both stopRefresh and stopLoadMore run after every request, whichever gesture started it,
        // so any indicator still showing is cleared.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }
}
