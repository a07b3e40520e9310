/*
 * Uploads a picked image file to the server and passes the returned URL to BackgroundPresenter. A
 * cancellable progress dialog opens before the request and is cancelled on both the error and
 * JSON-success paths. The presenter is called only while its host is still alive.
 */
package com.zalsatec.module.promote.biz.shop;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;

import java.io.File;

import org.json.JSONObject;

public class BackgroundModel extends BaseActBizModel<BackgroundPresenter> {

    public void upFile(final File file) {
        MLog.d("UploadPhotoPresenter", "upFile");
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        // The subscription is registered through addSubscribe. The typed onSuccess is left empty
        // because the URL is read from the raw JSON "data" field in onSuccessJson.
        addSubscribe(DataManager.instance().upImage(file).subscribeWith(new ObjectObserver<String>("upFile", null) {
            @Override
            protected void onErrorCode(String errorCode) {
                AlertDialogUtil.cancelDlg();
            }

            @Override
            protected void onSuccessJson(JSONObject json) {
                super.onSuccessJson(json);
                String imgurl = json.optString("data");
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onSuccessUpImage(imgurl, file.getPath());
                }
                AlertDialogUtil.cancelDlg();
            }

            @Override
            protected void onSuccess(@Nullable String value) {
            }
        }));
    }
}
