/*
 * Presenter for a commission-records screen: it forwards request failures to the view as messages
 * and brackets each request with the view's start and end callbacks. initXrfreshView enables
 * pull-to-refresh and pull-to-load-more, turns off automatic load-more, and keeps the XRefreshView
 * so onAfter can stop both animations when a request finishes. onCall adds nothing beyond the base
 * class handling.
 */
package com.zalsatec.classes.module.me.presenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.module.me.activitys.views.ICommissionRecordsView;
import com.zalsatec.classes.module.me.presenter.ipresenter.ICommissionRecordsPresenter;

public class CommissionRecordsPresenter extends BasePresenterCompl implements ICommissionRecordsPresenter {

    private ICommissionRecordsView iCommissionRecordsView;
    private Context context;
    private LinearLayout ll_content;

    public CommissionRecordsPresenter(
            ICommissionRecordsView iCommissionRecordsView, Context context, LinearLayout ll_content) {
        this.iCommissionRecordsView = iCommissionRecordsView;
        this.context = context;
        this.ll_content = ll_content;
    }


    @Override
    public <T> void onCall(ResponseBean<T>
                                   bean) {
        super.onCall(bean);


    }

    @Override
    public void onFalue(int requestId, ErrorBean error) {
        super.onFalue(requestId, error);
        if (error != null) {
            iCommissionRecordsView.showMession(error.getMessage());
        }
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iCommissionRecordsView.onRequestStart();
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        iCommissionRecordsView.onRequestEnd();
        // xRefreshView is set only by initXrfreshView, so that call must come before any request
        // completes, or these calls hit a null reference.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    private XRefreshView xRefreshView;

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Attached in initXrfreshView; its callbacks have empty bodies, so refresh and load-more
     * gestures start no request from this presenter.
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
        public void onHeaderMove(double headMovePercent, int offsetY) {

        }


    };
}
