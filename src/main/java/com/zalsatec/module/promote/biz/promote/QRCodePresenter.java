/*
 * Runs the QR code page: it hides the image and the share text, asks QRCodeModel for the code,
 * then shows both and loads the image once the address arrives. share sends that same image
 * through the Umeng share API to the WEIXIN platform.
 */
package com.zalsatec.module.promote.biz.promote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.promote.activity.PromoteQRCodeActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class QRCodePresenter extends BaseActBizPresenter<PromoteQRCodeActivity, QRCodeModel> {

    @Override
    protected QRCodeModel getBizModel() {
        return new QRCodeModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views stay invisible until onQRCodeSuccess runs, so nothing shows while the request
        // is pending or after it fails.
        mHostActivity.mImageView.setVisibility(View.INVISIBLE);
        mHostActivity.mShareTextView.setVisibility(View.INVISIBLE);
        mModel.userFxQrCode();
    }

    /**
     * Set only by onQRCodeSuccess and read by share, so it is null before the code arrives.
     */
    private String codeUrl;

    public void onQRCodeSuccess(String data) {
        codeUrl = data;
        mHostActivity.mShareTextView.setVisibility(View.VISIBLE);
        mHostActivity.mImageView.setVisibility(View.VISIBLE);
        PicassoHelper.load(mHostActivity, PicassoHelper.imgPath(data),
                mHostActivity.mImageView);
    }


    public void share() {
        // The image path is built with PicassoHelper.imgPath, as in onQRCodeSuccess, so the share
        // uses the same address as the image on screen.
        UMImage image = new UMImage(mHostActivity, PicassoHelper.imgPath(codeUrl));
        ShareAction shareAction = new ShareAction(mHostActivity);
        shareAction
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).withMedia(image).share();
    }
}
