/*
 * Requests the QR code for the standalone QR code page and hands the result to QRCodePresenter
 * when a presenter is attached and its host reports alive.
 */
package com.zalsatec.module.promote.biz.promote;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;

import org.json.JSONObject;

public class QRCodeModel extends BaseActBizModel<QRCodePresenter> {
    private static final String TAG = "QRCodeModel";

    public void userFxQrCode() {
        // The argument here is the fixed string 1, unlike DetailDataModel, which passes an int
        // uid.
        addSubscribe(DataManager.instance().userFxQrCode("1").subscribeWith(new ObjectObserver<String>("userFxQrcode", String.class) {
            @Override
            protected void onErrorCode(String code) {
                // Errors are only logged, so the presenter is never called and its hidden views
                // stay hidden.
                MLog.d(TAG, "userFxQrCode onErrorCode:" + code);
            }

            @Override
            protected void onSuccess(@Nullable String data) {
                MLog.d(TAG, "userFxQrCode onSuccess:" + data);
                if (null != mPresenter && mPresenter.isHostSurvival()) {
                    mPresenter.onQRCodeSuccess(data);
                }
            }

            @Override
            protected void onSuccessJson(JSONObject json) {
                super.onSuccessJson(json);
                MLog.d(TAG, "userFxQrCode onSuccessJson:" + json.toString());
            }
        }));
    }
}
