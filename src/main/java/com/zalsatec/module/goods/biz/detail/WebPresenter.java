/*
 * Configures the goods detail screen's web view and loads the product description into it as HTML.
 * The view client consumes link taps, JavaScript and zoom are off, and caching is disabled.
 * initWebSettings reads both webView and goodsDetailBean from the host activity, so it must run
 * after they are set.
 */
package com.zalsatec.module.goods.biz.detail;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;

public class WebPresenter extends BaseActBizPresenter<GoodsDetailActivity, BaseActBizModel> {

    /**
     * 初始化webView设置
     */

    public void initWebSettings() {
        mHostActivity.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView that the app handled the navigation, so links
                // tapped inside the description are not loaded.
                return true;
            }
        });
        mHostActivity.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        WebSettings webSetting = mHostActivity.webView.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptEnabled(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSetting.supportMultipleWindows();
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLoadsImagesAutomatically(true);
        // Image sources that already start with the shop host are first cut back to relative
        // paths. The host is then prefixed to every img src, so absolute and relative sources both
        // end up with the host exactly once.
        String data1 = mHostActivity.goodsDetailBean.getDescription().replace("<img src=\"" + "https://www.shop.example", "<img src=\"").replace("<img src=\"", "<img src= \"" + "https://www.shop.example");
        mHostActivity.webView.setHtml(data1);
    }


}
