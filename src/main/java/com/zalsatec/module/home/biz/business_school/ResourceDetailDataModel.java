/*
 * Serves the resource detail screen with two requests registered through addSubscribe.
 * getArticleInfo fetches one resource by article id and passes it to the presenter's
 * onSchoolResourceSuccess. userFxQrCode fetches a QR code string for a user id and passes it to
 * onQRCodeSuccess. Both deliver only while mPresenter is set and its host is alive, and neither
 * forwards errors.
 */
package com.zalsatec.module.home.biz.business_school;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.home.bean.SchoolResourceBean;

import org.json.JSONObject;

public class ResourceDetailDataModel extends BaseActBizModel<ResourceDetailDataPresenter> {

    /**
     * The article_id here is the value the list screen puts in its bundle under "article_id". On
     * error any progress dialog is closed and the presenter receives nothing, so it keeps what it
     * already shows.
     */
    public void getArticleInfo(int article_id){
        addSubscribe(DataManager.instance().getArticleInfo(article_id)
                .subscribeWith(new ObjectObserver<SchoolResourceBean>("getArticleInfo",SchoolResourceBean.class) {

                    @Override
                    protected void onSuccess(@Nullable SchoolResourceBean schoolResourceBean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onSchoolResourceSuccess(schoolResourceBean);
                        }
                    }

                    @Override
                    protected void onErrorCode(String code) {
                        AlertDialogUtil.cancelDlg();

                    }

                }));
    }

    /**
     * Makes the same QR request as ResourceDataModel but reports to the detail presenter. Errors
     * are dropped, so the presenter receives nothing in that case.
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
