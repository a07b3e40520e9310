// Stand-in for XScrollView (com.andview.refreshview), the library's ScrollView that reports its
// scrolling to an XRefreshView, which no registry serves. Here a plain ScrollView.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
