/*
 * Data layer for the resource search screen, with two requests made through DataManager: a paged
 * article list for a keyword and a QR code for a user id. Results go to
 * ResourceSearchDataPresenter only while the presenter exists and its host is alive. Each observer
 * is registered with addSubscribe on the base model.
 */
package com.zalsatec.module.home.biz.business_school;

import android.support.annotation.Nullable;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.home.bean.SchoolResourceBean;

import java.util.List;

import io.reactivex.observers.DisposableObserver;

import org.json.JSONObject;

public class ResourceSearchDataModel extends BaseActBizModel<ResourceSearchDataPresenter> {

    /**
     * The keyword and page index are sent with two empty strings as the other arguments. Success
     * and error both stop the XRefreshView's refresh and load-more indicators, so the pull spinner
     * never stays up; only success reaches the presenter.
     */
    public void getArticleList(String keyword, int pageIndex, XRefreshView xrv_view) {
        DisposableObserver disposableObserver = DataManager.instance()
                .getArticleList(keyword, "", pageIndex, "")
                .subscribeWith(new ListObserver<SchoolResourceBean>("getArticleTab", "data", SchoolResourceBean.class) {
                    @Override
                    protected void onSuccess(List<SchoolResourceBean> beans) {
                        xrv_view.stopRefresh();
                        xrv_view.stopLoadMore();
                        // The presenter may have been detached, or its activity finished, while
                        // the request was running.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onSchoolResourceSuccess(beans);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        xrv_view.stopRefresh();
                        xrv_view.stopLoadMore();
                    }
                });
        addSubscribe(disposableObserver);
    }

    /**
     * Errors are dropped, so the presenter's qrCodeUrl stays empty and the presenter asks again on
     * its next non-empty result.
     */
    public void userFxQrCode(int uid) {
        DisposableObserver disposableObserver = DataManager.instance()
                .userFxQrCode(uid)
                .subscribeWith(new ObjectObserver<String>("userFxQrcode", String.class) {
                    @Override
                    protected void onSuccess(@Nullable String bean) {
                        MLog.d("DetailDataModel", "userFxQrCode onSuccess:" + bean);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onQRCodeSuccess(bean);
                        }
                    }

                    @Override
                    protected void onSuccessJson(JSONObject json) {
                        super.onSuccessJson(json);
                    }

                    @Override
                    protected void onErrorCode(String msg) {

                    }
                });
        addSubscribe(disposableObserver);
    }


}
