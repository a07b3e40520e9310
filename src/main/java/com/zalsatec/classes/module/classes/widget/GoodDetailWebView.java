/*
 * A web view for goods detail HTML with zoom turned off. Its setter appends a style rule that
 * stretches every img to full width, plus a device-width viewport meta tag. Empty or null HTML is
 * ignored.
 */
package com.zalsatec.classes.module.classes.widget;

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

    /**
     * Both shorter constructors delegate here, so every instance installs the client and disables
     * zoom.
     */
    public GoodDetailWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The client only defers to the default page-finished handling. Setting any client keeps
        // link navigation inside this view rather than handing it to an external browser.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        getSettings().setSupportZoom(false);
    }

    public void setHtml(String html) {
        // With null or empty input nothing loads, so the previous content stays on screen.
        if (!TextUtils.isEmpty(html)) {
            // A null base URL means relative links in the HTML do not resolve against any host.
            // The appended CSS and viewport tag make images fit the screen width, since zoom is
            // off.
            loadDataWithBaseURL(null, html + "<style>img {" +
                    "width:100%;}</style>" +
                    "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>", "text/html", "utf-8", null);
        }
    }
}
