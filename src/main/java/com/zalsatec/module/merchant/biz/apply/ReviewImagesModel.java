/*
 * Uploads one image file through DataManager and returns its server URL to ReviewImagePresenter. A
 * progress dialog is shown before the request. It is closed here on error, or by the presenter on
 * success.
 */
package com.zalsatec.module.merchant.biz.apply;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;
import com.cn.org.framework.classes.utils.ToastUtil;

import java.io.File;

import org.json.JSONObject;

public class ReviewImagesModel extends BaseActBizModel<ReviewImagePresenter> {

    public void upFile(final File file) {
        MLog.d("UploadPhotoPresenter","upFile");
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);

        addSubscribe(DataManager.instance().upImage(file)
                .subscribeWith(new ObjectObserver<String>("upFile", null) {
            @Override
            protected void onErrorCode(String error) {
                AlertDialogUtil.cancelDlg();
                ToastUtil.show(mContext, "上传图片失败，请稍后再试");
            }
            @Override
            protected void onSuccess(@Nullable String t) {
            }

            @Override
            protected void onSuccessJson(JSONObject json) {
                super.onSuccessJson(json);
                // optString gives an empty string when "data" is missing, which onSuccessUpImage
                // answers with a failure toast.
                String url=json.optString("data");
                if (mPresenter == null || !mPresenter.isHostSurvival()){
                    return;
                }
                mPresenter.onSuccessUpImage(url, file.getPath());
            }
        }));
    }

}
