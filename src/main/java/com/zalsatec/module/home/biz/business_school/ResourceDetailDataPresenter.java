/*
 * Presenter for a resource detail screen that shows one of four kinds of content, chosen by an
 * integer type key taken from the launching intent. onCreate reads the key, article id and uid,
 * starts the article and QR code requests on the model, and sets which views are visible. The
 * model's callbacks onSchoolResourceSuccess and onQRCodeSuccess then fill those views, and the
 * code handles them in either order by storing the QR URL and pushing it into the picture adapter
 * once both exist. clickFunction copies text or, after the storage permission is granted, saves
 * pictures or the video, and the lifecycle overrides pause, resume and release the video player.
 */
package com.zalsatec.module.home.biz.business_school;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.ImgCompass;
import com.zalsatec.classes.genneral.utils.LocationUtile;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.home.activitys.BusinessSchoolDetailActivity;
import com.zalsatec.module.home.bean.SchoolResourceBean;
import com.zalsatec.module.home.dapter.SchoolResPicAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ResourceDetailDataPresenter extends BaseActBizPresenter<BusinessSchoolDetailActivity, ResourceDetailDataModel> {

    /**
     * These must match the type_key values that the search list puts into the "typeKey" extra,
     * since every switch in this presenter compares against them.
     */
    private final int TYPE_ARTICLE = 1;
    private final int TYPE_PICTURE = 2;
    private final int TYPE_VIDEO = 3;
    private final int TYPE_COPY_WRITER = 4;
    private SchoolResourceBean resourceBean;
    private SchoolResPicAdapter adapter;
    /**
     * Full QR image URL built by PicassoHelper.imgPath; it stays null until onQRCodeSuccess runs
     * and is then handed to the picture adapter and to each saved picture.
     */
    private String qrCodeUrl;
    /**
     * Read once in onCreate and used to pick the layout, how the content string is read and what
     * the function button does; a value matching no case shows and does nothing.
     */
    private int typeKey;
    private OrientationUtils orientationUtils;
    /**
     * Becomes true only in the player's onPrepared callback, and onDestroy releases the player
     * only when it is true.
     */
    private boolean isPlay;
    private boolean isPause;
    @Override
    protected ResourceDetailDataModel getBizModel() {
        return new ResourceDetailDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, and a typeKey of 0 matches no case.
        Bundle bundle = mHostActivity.getIntent().getExtras();
        typeKey = bundle.getInt("typeKey");
        int article_id = bundle.getInt("article_id");
        int uid = bundle.getInt("uid");
        // Both requests start before initView runs; their results come back later through
        // onSchoolResourceSuccess and onQRCodeSuccess.
        mModel.getArticleInfo(article_id);
        mModel.userFxQrCode(uid);

        initView();
    }


    /**
     * Articles have no action; pictures and videos go through the permission request to
     * saveResource; copy-writer content goes to the clipboard.
     */
    public void clickFunction() {
        switch (typeKey) {
            case TYPE_ARTICLE:

                break;
            case TYPE_PICTURE:
            case TYPE_VIDEO:
                MLog.d("downloadVideo","clickFunction:"+typeKey);
                checkPermissionAndTakeStorage();
                break;
            case TYPE_COPY_WRITER:
                // The content arrives asynchronously, so a click before onSchoolResourceSuccess
                // has nothing to copy and is ignored.
                if (resourceBean == null) return;
                ClipboardManager cm = (ClipboardManager) mHostActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(resourceBean.getContent());
                ToastUtil.show(mHostActivity, "复制成功");
                break;
        }
    }

    /**
     * Only sets visibility, icon and label; text, pictures and video are filled later in
     * onSchoolResourceSuccess. The article type hides the bottom bar, which holds the function
     * button.
     */
    private void initView() {
        switch (typeKey) {
            case TYPE_ARTICLE:
                mHostActivity.rl_bottom_bar.setVisibility(View.GONE);
                mHostActivity.wv_article.setVisibility(View.VISIBLE);
                break;
            case TYPE_PICTURE:
                mHostActivity.iv_function.setImageResource(R.drawable.ic_download_white);
                mHostActivity.tv_function.setText("下载");
                mHostActivity.tv_title.setVisibility(View.VISIBLE);
                mHostActivity.rv_list.setVisibility(View.VISIBLE);
                break;
            case TYPE_VIDEO:
                mHostActivity.iv_function.setImageResource(R.drawable.ic_download_white);
                mHostActivity.tv_function.setText("下载");
                mHostActivity.tv_title.setVisibility(View.VISIBLE);
                mHostActivity.gsy_video_player.setVisibility(View.VISIBLE);
                mHostActivity.iv_video_cover.setVisibility(View.VISIBLE);

                break;
            case TYPE_COPY_WRITER:
                mHostActivity.iv_function.setImageResource(R.drawable.ic_copy_white);
                mHostActivity.tv_function.setText("复制文案");
                mHostActivity.tv_copy_writer_content.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * If the picture adapter does not exist yet, the stored URL is instead passed to its
     * constructor in onSchoolResourceSuccess.
     */
    public void onQRCodeSuccess(String qrCode) {
        MLog.d("ResourceDetailData", "onQRCodeSuccess:" + qrCode);
        qrCodeUrl = PicassoHelper.imgPath(qrCode);
        if (adapter == null) return;
        adapter.setQRCodeUrl(qrCodeUrl);
        adapter.notifyDataSetChanged();
    }

    /**
     * The title is set for every type, and the content string is read by type: HTML for articles,
     * a list of picture paths, a video path, or plain text for copy writing.
     */
    public void onSchoolResourceSuccess(SchoolResourceBean resourceBean) {
        this.resourceBean = resourceBean;
        mHostActivity.tv_title.setText(resourceBean.getTitle());
        switch (typeKey) {
            case TYPE_ARTICLE:
                initWebSettings();
                break;
            case TYPE_PICTURE:
                List<String> picList = StringUtil.StringToList(resourceBean.getContent());
                // The first result creates the adapter with whatever qrCodeUrl holds, possibly
                // null. A later result only refreshes the QR URL and keeps the picture list from
                // the first result.
                if (adapter == null) {
                    MLog.d("ResourceDetailData", "onSchoolResourceSuccess:" + qrCodeUrl);
                    adapter = new SchoolResPicAdapter(mHostActivity, picList, qrCodeUrl);
                    mHostActivity.rv_list.setAdapter(adapter);
                } else {
                    adapter.setQRCodeUrl(qrCodeUrl);
                    adapter.notifyDataSetChanged();
                }
                break;
            case TYPE_VIDEO:
                // The video path goes through the same path conversion used for images to become a
                // full URL.
                String videoUrl = PicassoHelper.imgPath(resourceBean.getContent());
                initVideo(videoUrl);

                break;
            case TYPE_COPY_WRITER:
                String content = resourceBean.getContent();
                mHostActivity.tv_copy_writer_content.setText(content);
                break;
        }
    }

    /**
     * Requests both storage permissions at once. RxPermissions emits true only when all of them
     * are granted, and only then does saveResource run. Exceptions and errors thrown while setting
     * up the request are swallowed.
     */
    public void checkPermissionAndTakeStorage() {
        try {
            RxPermissions rxPermissions = new RxPermissions(mHostActivity);
            //权限请求
            rxPermissions
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                saveResource();
                            } else {
                                ToastUtil.show(mHostActivity, "下载必需要存储权限");
                            }
                        }
                    });
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    /**
     * Only reached after the permission grant, which follows a button click. Does nothing if
     * resourceBean has not been set yet.
     */
    private void saveResource(){
        if (resourceBean == null) return;
        // clickFunction only reaches here for pictures and videos, so every type other than
        // pictures takes the video branch.
        if (typeKey == TYPE_PICTURE) {
            List<String> picList = StringUtil.StringToList(resourceBean.getContent());
            int index = 0;
            for (String s : picList) {
                // The index keeps names distinct when several images are saved within the same
                // millisecond, for example resource_<millis>_0.png and resource_<millis>_1.png.
                String fileName = "resource_" + System.currentTimeMillis() + "_" + (index++) + ".png";
                String img_url = PicassoHelper.imgPath(s);
                // Each image URL is passed together with the current qrCodeUrl and the directory
                // from LocationUtile.
                ImgCompass.mergeUrlSaveLocation(mHostActivity,img_url,qrCodeUrl,LocationUtile.getInstance(mHostActivity).getFilePath(),fileName);
            }
            ToastUtil.show(mHostActivity, "保存图片成功");
        } else {
            MLog.d("downloadVideo","saveResource:"+PicassoHelper.imgPath(resourceBean.getContent()));
            String fileName = "resource_" + System.currentTimeMillis()+".mp4";
            ImgCompass.videoSaveLocation(mHostActivity,PicassoHelper.imgPath(resourceBean.getContent()),LocationUtile.getInstance(mHostActivity).getFilePath(),fileName);
            ToastUtil.show(mHostActivity, "保存视频成功");
        }
    }

    /**
     * Runs once, when the video content arrives. Auto-rotation is turned off so fullscreen comes
     * only from the fullscreen button. The video URL itself is used for the cover image, with the
     * two drawables shown on error and by default.
     */
    private void initVideo(String videoUrl) {
        MLog.d("GSYVideo","initVideo:"+videoUrl);
        // Must exist before the fullscreen click listener and the quit-fullscreen callback run,
        // since both call it.
        orientationUtils = new OrientationUtils(mHostActivity, mHostActivity.gsy_video_player);
        orientationUtils.setEnable(false);
        mHostActivity.gsy_video_player.loadCoverImage(videoUrl,R.drawable.video_error_pressed,R.drawable.bg_default);
        mHostActivity.gsy_video_player.setIsTouchWiget(true);
        mHostActivity.gsy_video_player.setRotateViewAuto(false);
        mHostActivity.gsy_video_player.setLockLand(true);
        mHostActivity.gsy_video_player.setAutoFullWithSize(true);
        mHostActivity.gsy_video_player.setUp(videoUrl, true, "");

        // onPrepared enables the release in onDestroy, and leaving fullscreen turns the screen
        // back to portrait.
        mHostActivity.gsy_video_player.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);

                isPlay = true;
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });
        // The player's own back button and title are hidden; the screen shows the title in
        // tv_title.
        mHostActivity.gsy_video_player.getBackButton().setVisibility(View.GONE);
        mHostActivity.gsy_video_player.getTitleTextView().setVisibility(View.GONE);
        mHostActivity.gsy_video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.d("GSYVideo","getFullscreenButton.onClick");
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                mHostActivity.gsy_video_player.startWindowFullscreen(mHostActivity, true, true);
            }
        });

    }

    /**
     * Reads resourceBean's content, so it must run after resourceBean is assigned, as in
     * onSchoolResourceSuccess.
     */
    public void initWebSettings() {
        mHostActivity.wv_article.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true makes the WebView ignore link taps, so the article never
                // navigates away.
                return true;
            }
        });

        mHostActivity.wv_article.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        });
        WebSettings webSetting = mHostActivity.wv_article.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptEnabled(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSetting.supportMultipleWindows();
        // LOAD_NO_CACHE fetches every resource from the network on each load.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLoadsImagesAutomatically(true);
        // strip the site host from image sources, then prefix every image source with it
        String html = resourceBean.getContent().replace("<img src=\"" + "https://www.shop.example",
                "<img src=\"").replace("<img src=\"",
                "<img src= \"" + "https://www.shop.example");
        // With the site host written as HOST, an absolute source HOST/a.png is first cut to /a.png
        // and then becomes HOST/a.png, and a relative /b.png becomes HOST/b.png, so both forms end
        // up absolute.
        mHostActivity.wv_article.setHtml(html);
    }

    /**
     * If the player is in window fullscreen, backFromWindowFull leaves it and the back press is
     * consumed; otherwise normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(mHostActivity)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // Runs for every type key, not only for video.
        mHostActivity.gsy_video_player.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        mHostActivity.gsy_video_player.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only if it reached onPrepared.
        if (isPlay) {
            mHostActivity.gsy_video_player.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }
}
