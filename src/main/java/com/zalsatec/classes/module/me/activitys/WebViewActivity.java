/*
 * Shows web content under the shared header, driven by intent extras: an optional title, plus
 * either a URL or, when "type" is "1", HTML text that is decoded with HTMLDecoder and loaded
 * directly. initView turns on JavaScript, zoom, overview mode and single-column layout.
 * WebViewClientDemo keeps every navigated link inside the same WebView, and a chrome client shows
 * the progress bar until loading reaches 100. The back key steps through the WebView's history
 * first and only closes the screen when no earlier page remains, while the header menu icon closes
 * it at once.
 */
package com.zalsatec.classes.module.me.activitys;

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
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.utils.HTMLDecoder;
import com.zalsatec.classes.genneral.utils.StringUtil;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.progressBar1)
    private ProgressBar progressBar1;
    @Id(R.id.wvb_web)
    private WebView wvb_web;
    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;

    @Override
    public void initView() {

        // The header's left icon is made visible explicitly before any content is set up.
        ivw_left.setVisibility(View.VISIBLE);
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is configured or loaded, and the WebView stays blank.
        if (extras != null) {
            String title = extras.getString("title");
            String url = extras.getString("url");
            String type=extras.getString("type");
            String content=extras.getString("content");
            // The header title is replaced only when a non-empty title extra is given; otherwise
            // the layout's text stays.
            if (!StringUtil.isEmpty(title)) {
                tvw_title.setText(title);
            }
            // The client is attached before any load, so links on the first page already open
            // inside this view.
            wvb_web.setWebViewClient(new WebViewClientDemo());
            WebSettings settings = wvb_web.getSettings();
            settings.setJavaScriptEnabled(true);

            // 设置是否支持缩放，默认为true
            settings.setSupportZoom(true);
            // 设置WebView是否以概览模式加载页面,默认为false
            settings.setLoadWithOverviewMode(true);
            // 设置是否使用WebView推荐使用的窗口，默认为false。
            settings.setUseWideViewPort(true);
            // 是否允许JS打开新窗口，默认为false。
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // 是否使用内置的缩放机制，默认为false。
            settings.setBuiltInZoomControls(true);
            // 设置获取焦点，默认为false。
            settings.setNeedInitialFocus(true);
            // 设置是否A图片为自动加载，默认为true。
            settings.setLoadsImagesAutomatically(true);
            // 取值layout窗口布局算法如下：
            // * LayoutAlgorithm.NARROW_COLUMNS - 排版页面成单一整列适应WebView中的屏幕宽度。
            // * LayoutAlgorithm.NORMAL - 排版呈现为标准的布局窗口算法。
            // * LayoutAlgorithm.SINGLE_COLUMN - 排版呈现为一个单一的列。
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // Only a type of "1" treats the content extra as encoded HTML; any other type, or
            // none, loads the url extra.
            if(!StringUtil.isEmpty(type)&& "1".equals(type)){
                wvb_web.loadData(HTMLDecoder.decode(content), "text/html;charset=UTF-8", "utf-8");
            }else{
                wvb_web.loadUrl(url);
            }

            wvb_web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar hides, and any lower value shows it again with that value. A
                    // later navigation that reports, for example, 30 therefore brings the bar back
                    // at 30.
                    if (newProgress == 100) {
                        progressBar1.setVisibility(View.GONE);// 加载完网页进度条消失

                    } else {
                        progressBar1.setVisibility(View.VISIBLE);// 开始加载网页时显示进度条

                        progressBar1.setProgress(newProgress);// 设置进度值

                    }

                }
            });

        }

    }

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void onLick(View v) {

        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && wvb_web.canGoBack()) {// 点击返回不关闭网页，回到上一个页面
            wvb_web.goBack();
            // Returning true consumes the back press, so the activity stays open while there is
            // page history.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads every requested URL into the same WebView and returns true, so navigation never leaves
     * this activity.
     */
    private class WebViewClientDemo extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return true;
        }
    }

}
