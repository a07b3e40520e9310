// Stand-in for RichText (com.zzhoujay.richtext), the HTML rich-text renderer, which no registry
// serves. It hands the HTML on to android.text.Html; images are not fetched.
package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

public class RichText {

    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    public RichText into(TextView textView) {
        textView.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
        return this;
    }
}
