/*
 * Uploads one image file through DataManager and hands the resulting URL to
 * EvaluateImagePresenter. The URL is read from the raw JSON response instead of the typed String
 * bean, so the String onSuccess callback is left empty.
 */
package com.zalsatec.module.order.biz.evaluate;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;

import java.io.File;

import org.json.JSONObject;

public class EvaluateImageModel extends BaseActBizModel<EvaluateImagePresenter> {


    public void upFile(File file) {
        MLog.d("UploadPhotoPresenter", "upFile");

        // Each call starts its own subscription, so several files uploaded together each produce a
        // separate onSuccessUpImage call.
        addSubscribe(DataManager.instance().upImage(file)
                .subscribeWith(new ObjectObserver<String>("upImage", null) {
                    @Override
                    protected void onSuccess(@Nullable String bean) {

                    }

                    // The uploaded image URL is read from the raw response's "data" field
                    @Override
                    protected void onSuccessJson(JSONObject json) {
                        super.onSuccessJson(json);
                        String imageUrl=json.optString("data");
                        // The presenter is called only while its host screen is alive, because the
                        // response can arrive after the activity has gone.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onSuccessUpImage(imageUrl);
                        }
                    }

                    @Override
                    protected void onErrorCode(String api_msg) {

                    }
                }));

    }


}
