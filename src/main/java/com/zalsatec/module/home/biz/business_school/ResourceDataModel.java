/*
 * Wraps three network requests for the business school list screen as subscriptions registered
 * through addSubscribe. Every success callback hands its result to the presenter only while
 * mPresenter is set and isHostSurvival() is true, because replies arrive asynchronously and the
 * screen may already be gone. getArticleTab feeds the category tabs, getArticleList feeds one page
 * of resources, and userFxQrCode feeds the QR code string. No error is forwarded to the presenter,
 * so the presenter's page and list state stay as they were when a request fails.
 */
package com.zalsatec.module.home.biz.business_school;

import android.support.annotation.Nullable;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.home.bean.ArticleTabBean;
import com.zalsatec.module.home.bean.SchoolResourceBean;

import java.util.List;

import org.json.JSONObject;

public class ResourceDataModel extends BaseActBizModel<ResourceDataPresenter> {

    /**
     * Asks for the article category tabs; the presenter passes "0" here. A successful reply goes
     * to onArticleTabSuccess, which builds the sub-tab bar and then starts the first
     * getArticleList. On error only the progress dialog is dismissed, so no list request follows.
     */
    public void getArticleTab(String type_key){
        addSubscribe(DataManager.instance().getArticleTab(type_key)
            .subscribeWith(new ListObserver<ArticleTabBean>("getArticleTab","data", ArticleTabBean.class) {

                @Override
                protected void onSuccess(List<ArticleTabBean> list) {
                    if (mPresenter != null && mPresenter.isHostSurvival()) {
                        mPresenter.onArticleTabSuccess(list);
                    }
                }

                @Override
                protected void onErrorCode(String code) {
                    MLog.d("UploadPhotoPresenter", "onErrorCode errorMsg:" + code);
                    AlertDialogUtil.cancelDlg();
                }
            }));
    }

    /**
     * Loads one page of resources for the given type and category. The first argument to
     * DataManager.getArticleList is always an empty string here. The same XRefreshView is passed
     * on every call so that its animations can be ended whichever gesture started the request.
     */
    public void getArticleList(String typeKey, int page, String class_id, XRefreshView xrv_view){
        MLog.d("getArticleList","type_key :" + typeKey);
        MLog.d("getArticleList","page_index :" + page);
        MLog.d("getArticleList","class_id :" + class_id);
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        addSubscribe(DataManager.instance().getArticleList("", typeKey, page, class_id)
            .subscribeWith(new ListObserver<SchoolResourceBean>("getArticleTab","data", SchoolResourceBean.class) {

                @Override
                protected void onSuccess(List<SchoolResourceBean> list) {
                    // The dialog and both indicators are stopped before the presenter check, so
                    // they end even when the host is gone. Both are stopped because one request
                    // serves pull-to-refresh, load-more and tab switches alike.
                    AlertDialogUtil.cancelDlg();
                    xrv_view.stopRefresh();
                    xrv_view.stopLoadMore();
                    if (mPresenter != null && mPresenter.isHostSurvival()) {
                        mPresenter.onSchoolResourceSuccess(list);
                    }
                }

                @Override
                protected void onErrorCode(String code) {
                    // The presenter is not told, so pageIndex keeps the value it was given for
                    // this request and the list on screen is unchanged.
                    AlertDialogUtil.cancelDlg();
                    xrv_view.stopRefresh();
                    xrv_view.stopLoadMore();
                }
            }));
    }

    /**
     * Fetches the QR code string for a user id; the presenter turns it into an image path. An
     * error is ignored, which leaves the presenter's qrCodeUrl empty, so the next successful list
     * page asks for it again.
     */
    public void userFxQrCode(int fxUserId) {
        addSubscribe(DataManager.instance().userFxQrCode(fxUserId)
                .subscribeWith(new ObjectObserver<String>("userFxQrcode", String.class) {

                    @Override
                    protected void onSuccess(@Nullable String qrCode) {
                        MLog.d("DetailDataModel", "userFxQrCode onSuccess:" + qrCode);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onQRCodeSuccess(qrCode);
                        }
                    }

                    @Override
                    protected void onSuccessJson(JSONObject jObject) {
                        super.onSuccessJson(jObject);

                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {

                    }
                }));
    }
}
