/*
 * Displays a promotion QR code image fetched by PromoteQRCodePresenter and lets the user share
 * that image through the UMeng share SDK to the WEIXIN platform. The image and the share button
 * stay invisible until onSuccess loads the image from the presenter's URL via PicassoHelper. A
 * click on the share button then builds the shared image from the same path.
 */
package com.zalsatec.classes.module.promote.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.module.promote.presenter.PromoteQRCodePresenter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

@Head(R.layout.activity_head)
@Layout(R.layout.promote_qrcode_activity)
public class PromoteQRCodeActivity extends BaseActivity implements HttpCallback {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.share)
    private TextView mShareTextView;
    @Id(R.id.image)
    private ImageView mImageView;

    private PromoteQRCodePresenter mQRCodePresenter;

    @Override
    public void initView() {
        tvw_title.setText("店铺推广");
    }

    @Override
    public void initPresenterComple() {
        // Both views are hidden before the request starts, so share cannot be tapped before the
        // presenter has a URL.
        mShareTextView.setVisibility(View.INVISIBLE);
        mImageView.setVisibility(View.INVISIBLE);
        mQRCodePresenter = new PromoteQRCodePresenter(this, this);
        mQRCodePresenter.loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.share:
                share();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onSuccess(ResponseBean response) {
        mShareTextView.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.VISIBLE);
        // The presenter's URL goes through PicassoHelper.imgPath before loading; share uses the
        // same path, so the shared image matches the shown one.
        PicassoHelper.load(this, PicassoHelper.imgPath(mQRCodePresenter.getQRCodeURL()), mImageView);
    }

    @Override
    public void onFail(int errorCode, ErrorBean error) {

    }

    /**
     * Wraps the QR code path in a UMImage and shares it to SHARE_MEDIA.WEIXIN. Every listener
     * callback is empty, so success, error and cancel all leave the screen unchanged.
     */
    private void share() {
        //分享图片
        UMImage image = new UMImage(this, PicassoHelper.imgPath(mQRCodePresenter.getQRCodeURL()));
        // The platform, listener and media are all set on the ShareAction before share() starts
        // it.
        new ShareAction(this)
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
                })
                .withMedia(image)
                .share();
    }

}
