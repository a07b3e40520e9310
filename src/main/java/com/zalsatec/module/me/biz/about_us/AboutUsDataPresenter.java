/*
 * Drives the about-us screen. Once the host window is attached, it styles the image list and asks
 * the model for the detail, then fills an image strip, a title, a description and an HTML body
 * from the returned bean. The web view shows the server HTML with image sources rewritten to an
 * absolute host. The image list's height follows the tallest image its adapter reports as loaded.
 * The adapter and the recorded height are fields, so a later successful load reuses them.
 */
package com.zalsatec.module.me.biz.about_us;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.manage.HorizontalItemDecoration;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.module.home.bean.ImgTempArrayBean;
import com.zalsatec.module.me.activity.AboutUsActivity;
import com.zalsatec.module.me.adapter.ImageListAdapter;
import com.zalsatec.module.me.bean.AboutUsBean;

import java.util.List;

public class AboutUsDataPresenter extends BaseActBizPresenter<AboutUsActivity, AboutUsDataModel> {

    private ImageListAdapter adapter;
    /**
     * Tallest list item height seen so far in pixels, including the extra 21 dp. It is only ever
     * raised, so the list never shrinks when later images are shorter.
     */
    private int maxHeight = 0;


    @Override
    protected AboutUsDataModel getBizModel() {
        return new AboutUsDataModel();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        mHostActivity.rv_list.addItemDecoration(new HorizontalItemDecoration(0, DpToPxUtil.dip2px(mHostActivity, 10)));
        // The list does not take part in nested scrolling with its parent; its full height is set
        // from image sizes in initAutoViewPager instead.
        mHostActivity.rv_list.setNestedScrollingEnabled(false);

        loadData();
    }

    public void loadData() {
        mModel.getAboutUsDetail();
    }

    /**
     * 关于我们详情数据请求成功回调
     *
     * @param data
     */
    public void onAboutUsDetailSuccess(AboutUsBean data) {

        // data must be non-null, as each step below dereferences it; the image list is built
        // before the web content.
        initAutoViewPager(data.getImg_temp_array());
        initWebSettings(data);

        mHostActivity.tv_title_img.setText(data.getSlide_title());
        mHostActivity.tv_desc_img.setText(data.getSlide_desc());
    }

    public void initWebSettings(AboutUsBean data) {
        // 初始化设置
        mHostActivity.wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 拦截页面内的所有跳转
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every navigation started inside the page, so links never
                // leave the loaded HTML.
                return true;
            }
        });

        mHostActivity.wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        WebSettings settings = mHostActivity.wv_content.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);//自适应屏幕
        settings.setJavaScriptEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);// 禁止缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.supportMultipleWindows();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        //给图片地址拼接域名，否则图片加载不出来
        String text = data.getContent().replace("<img src=\"" + "https://www.shop.example", "<img src=\"");//先去掉已有的域名，避免重复拼接
        String html = text.replace("<img src=\"", "<img src= \"" + "https://www.shop.example");//拼接，如果img后面跟了换行  则无效
        mHostActivity.wv_content.setHtml(html);
    }

    /**
     * 初始化图片列表
     */
    private void initAutoViewPager(List<ImgTempArrayBean> list) {

        // A null or empty list hides the whole image section and leaves any existing adapter
        // untouched.
        if (list == null || list.size() == 0) {
            mHostActivity.ll_image_list_item.setVisibility(View.GONE);
            return;
        }

        if (adapter == null) {
            adapter = new ImageListAdapter(mHostActivity, list);
            adapter.setOnFinishListener(new ImageListAdapter.onResourceReady() {
                /**
                 * 图片加载完毕后回调
                 */
                @Override
                public void finish(int imgViewHeight) {

                    MLog.d("HelpDetailDataModel", "setOnFinishListener imgViewHeight:" + imgViewHeight);

                    //根据最高条目设置列表高度
                    imgViewHeight = imgViewHeight + DpToPxUtil.dip2px(mHostActivity, 21);
                    // Worked numbers: if the first image reports 300 px and 21 dp is 63 px, the
                    // list becomes 363 px tall; a later report of 250 px gives 313 and is ignored.
                    if (maxHeight >= imgViewHeight)
                        return;

                    maxHeight = imgViewHeight;
                    // The new LinearLayout.LayoutParams replace the old ones, so rv_list must sit
                    // in a LinearLayout, and any margins it had are reset to zero.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight);
                    mHostActivity.rv_list.setLayoutParams(layoutParams);
                }
            });
            mHostActivity.rv_list.setAdapter(adapter);
        } else {
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
        mHostActivity.ll_image_list_item.setVisibility(View.VISIBLE);
    }
}
