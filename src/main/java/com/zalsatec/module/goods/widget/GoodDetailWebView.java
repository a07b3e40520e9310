/*
 * Shows an HTML fragment in a WebView with zooming turned off. setHtml appends a style that
 * stretches every img to the full width and a viewport meta tag tied to the device width, so the
 * fragment fits the screen without horizontal scrolling.
 */
package com.zalsatec.module.goods.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class GoodDetailWebView extends WebView {
    public GoodDetailWebView(Context context) {
        this(context, null, 0);
    }

    public GoodDetailWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodDetailWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        getSettings().setSupportZoom(false);
    }

    /**
     * Null or empty input is ignored, so whatever page was loaded before stays on screen.
     */
    public void setHtml(String htmlResult) {
        if (!TextUtils.isEmpty(htmlResult)) {
            // The fragment is loaded as UTF-8 text/html with no base URL. The appended style and
            // meta tag come after the caller's markup.
            loadDataWithBaseURL(null, htmlResult+ "<style>img {width:100%;}</style>" +
                    "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>", "text/html", "utf-8", null);
        }
    }
}
