// Stand-in for XRefreshViewHeader (com.andview.refreshview), the pull-to-refresh header, which no
// registry serves. A plain row holding the header's views under the library's ids: the arrow, the
// success icon, and a text block with the hint and the last-refresh time. There is no library R
// here: the ids (xrefreshview_header_*) are declared in the app's res and looked up by name.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshViewHeader extends LinearLayout {

    public XRefreshViewHeader(Context context) {
        this(context, null);
    }

    public XRefreshViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        ImageView arrow = new ImageView(context);
        arrow.setId(id("xrefreshview_header_arrow"));
        addView(arrow);

        ImageView ok = new ImageView(context);
        ok.setId(id("xrefreshview_header_ok"));
        ok.setVisibility(View.GONE);
        addView(ok);

        LinearLayout text = new LinearLayout(context);
        text.setId(id("xrefreshview_header_text"));
        text.setOrientation(VERTICAL);
        text.setGravity(Gravity.CENTER);
        TextView hint = new TextView(context);
        hint.setId(id("xrefreshview_header_hint_textview"));
        // The hint always stays this text. The library's header changes it as the pull becomes
        // ready, refreshing and done, and fills in the time line.
        hint.setText("下拉刷新");
        text.addView(hint);
        TextView time = new TextView(context);
        time.setId(id("xrefreshview_header_time"));
        text.addView(time);
        addView(text);
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }
}
