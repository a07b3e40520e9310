/*
 * Uploads a chosen avatar image and then saves the returned address as the user's face, in two
 * chained network calls. upFile shows a progress dialog, uploads the file, reads the "data" field
 * of the JSON reply and passes it to modify. modify sends that address and, on success, hands it
 * to the presenter. The dialog opened by upFile is closed by the first error in either call or by
 * modify's success.
 */
package com.zalsatec.module.me.biz.modify;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;

import java.io.File;

import org.json.JSONObject;

public class AvatarModel extends BaseActBizModel<AvatarPresenter> {

    /**
     * 上传图片
     */
    public void upFile(File file) {
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        MLog.d("UploadPhotoPresenter", "upFile");
        // The subscription is registered through addSubscribe, so it is tracked along with the
        // model's other requests.
        addSubscribe(DataManager.instance().upImage(file).subscribeWith(new ObjectObserver<String>("upFile", null) {

            @Override
            protected void onErrorCode(String errorMsg) {
                AlertDialogUtil.cancelDlg();
            }

            // Left empty because the upload reply is handled in onSuccessJson, which reads the raw
            // JSON.
            @Override
            protected void onSuccess(@Nullable String response) {

            }

            @Override
            protected void onSuccessJson(JSONObject jsonObject) {
                super.onSuccessJson(jsonObject);
                // optString yields an empty string when "data" is absent, and modify still runs
                // with it; modifyComplete then shows the failure toast for the empty path.
                final String path = jsonObject.optString("data");
                MLog.d("UploadPhotoPresenter", "modify:" + path);
                modify(path);
            }

        }));
    }

    public void modify(String url) {
        addSubscribe(DataManager.instance().modifyFace(url).subscribeWith(new ObjectObserver<Long>("modify", Long.class) {

            @Override
            protected void onErrorCode(String errorMsg) {
                MLog.d("UploadPhotoPresenter", "onErrorCode errorMsg:" + errorMsg);
                AlertDialogUtil.cancelDlg();
            }

            @Override
            protected void onSuccess(@Nullable Long response) {
                AlertDialogUtil.cancelDlg();
                MLog.d("UploadPhotoPresenter", "onSuccess response:" + response);
                // The presenter is called only while its host is alive, so a reply that arrives
                // after the screen closes does not touch views.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.modifyComplete(url);
                }
            }

        }));
    }

}
