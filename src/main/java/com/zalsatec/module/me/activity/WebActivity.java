/*
 * Shows a page in a WebView: either the user agreement or the privacy policy text held as string
 * resources, or a remote address passed in the extras. initPresenterComple reads the title, url
 * and type, adds two JavaScript bridge objects and loads the content. initView sets the title and
 * configures the WebView settings and clients. Link taps stay inside the WebView, the back key
 * walks the WebView's history before closing the screen, and a progress bar tracks loading.
 */
package com.zalsatec.module.me.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.utils.HTMLDecoder;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.js.JS0bjectShop;
import com.zalsatec.module.me.js.JSObject;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_web_view)
public class WebActivity extends BaseActivity {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.wv_web)
    private WebView wvb_web;
    @Id(R.id.progress_bar)
    private ProgressBar progressBar1;

    /**
     * Title from the "title" extra; the header text changes only when it is non-empty.
     */
    private String title;
    /**
     * Address from the "url" extra. The two resource types overwrite it with the resource text,
     * and shouldOverrideUrlLoading takes the allowed host from this field.
     */
    private String url;

    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    /**
     * From the "type" extra; it decides what initPresenterComple loads.
     */
    private String webType;

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if(null!=bundle){
            title = bundle.getString("title");
            url = bundle.getString("url");
            webType = bundle.getString("type");
        }
        MLog.d("AgreementDialog", "title:" + title);
        MLog.d("AgreementDialog", "url:" + url);
        MLog.d("AgreementDialog", "webType:" + webType);
        // The page calls back into the app through these two objects, each under its class name.
        // Only pages of the host this screen opens keep them (see shouldOverrideUrlLoading).
        wvb_web.addJavascriptInterface(new JSObject(this, bundle), "JSObject");
        wvb_web.addJavascriptInterface(new JS0bjectShop(this, bundle), "JS0bjectShop");
        // A missing "type" extra is treated as empty. Any unlisted value loads nothing.
        switch (webType == null ? "" : webType) {
            case "user_agreement":
                url=getResources().getText(R.string.user_agreement).toString();
                // The resource text is decoded by HTMLDecoder and loaded as inline UTF-8 HTML, so
                // nothing is fetched.
                wvb_web.loadData(HTMLDecoder.decode(url), "text/html;charset=UTF-8", "utf-8");
                break;
            case "privacy_policy":
                url=getResources().getText(R.string.privacy_policy).toString();
                wvb_web.loadData(HTMLDecoder.decode(url), "text/html;charset=UTF-8", "utf-8");
                break;
            case "mi_pa_url":
                // Only this type loads the address taken from the extras.
                wvb_web.loadUrl(url);
                break;
        }
    }

    @Override
    public void initView() {
        ivw_left.setVisibility(View.VISIBLE);
        if (!StringUtil.isEmpty(title)) {
            tvw_title.setText(title);
        }
        initWebView();
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;

        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; the activity handles it only when there
        // is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvb_web.canGoBack()) {
            wvb_web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initWebView() {
        wvb_web.setWebViewClient(new WebViewClientDemo());
        WebSettings webSettings = wvb_web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        wvb_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and shows again with the current value on any later load,
                // so a load at 40 shows 40.
                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);
                } else {
                    progressBar1.setVisibility(View.VISIBLE);
                    progressBar1.setProgress(newProgress);
                }
            }

        });
    }

    /**
     * 重写WebViewClient方法
     */
    private class WebViewClientDemo extends WebViewClient {

        /**
         * Returning true after loadUrl keeps every link navigation inside this WebView instead of
         * handing it to another app. A page of another host than the opened url's loads without
         * the bridge objects.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String opened = WebActivity.this.url;
            // Null when url is null or has no host, as with resource text; every navigation then
            // drops the bridges.
            String host = opened == null ? null : Uri.parse(opened).getHost();
            if (host == null || !host.equals(Uri.parse(url).getHost())) {
                view.removeJavascriptInterface("JSObject");
                // Once removed, nothing in this class adds them back, so later pages of the same
                // host also run without them.
                view.removeJavascriptInterface("JS0bjectShop");
            }
            view.loadUrl(url);
            return true;
        }
    }
}
