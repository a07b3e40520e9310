/*
 * Changes the user's avatar with two chained requests. upFile uploads an image file, reads the
 * image URL from the reply and passes it to modify. modify sends that URL with modifyFace and, on
 * success, tells the attached view the new URL.
 */
package com.zalsatec.module.me.presenter;

import android.support.annotation.Nullable;

import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.me.presenter.ipresenter.IUploadPhotoPresenter;

import java.io.File;

import org.json.JSONObject;

public class UploadPhotoPresenter extends IUploadPhotoPresenter {


    @Override
    public void upFile(File file) {
        MLog.d("UploadPhotoPresenter","upFile");
        addSubscribe(DataManager.instance().upImage(file).subscribeWith(new ObjectObserver<String>("upFile",null) {
            @Override
            protected void onSuccessJson(JSONObject response) {
                super.onSuccessJson(response);
                // "data" holds the URL of the uploaded image
                String imgUrl = response.optString("data");
                MLog.d("UploadPhotoPresenter","modify:"+imgUrl);
                // modify runs from inside the upload success handler, so the face change is only
                // requested after an upload reply has been read.
                modify(imgUrl);
            }

            @Override
            protected void onErrorCode(String msg) {

            }

            @Override
            protected void onSuccess(@Nullable String response) {

            }
        }));
    }

    @Override
    public void modify(final String imgUrl) {
        addSubscribe(DataManager.instance().modifyFace(imgUrl).subscribeWith(new ObjectObserver<Long>("modify",Long.class) {
            @Override
            protected void onErrorCode(String msg) {
                MLog.d("UploadPhotoPresenter","onErrorCode errorMsg:"+msg);
            }

            @Override
            protected void onSuccess(@Nullable Long response) {
                MLog.d("UploadPhotoPresenter","onSuccess response:"+response);
                // mView can be null if no view is attached when the reply arrives; the reported
                // URL is the imgUrl captured when modify was called.
                if(mView!=null){
                    mView.modifyComplete(imgUrl);
                }
            }
        }));
    }

}
