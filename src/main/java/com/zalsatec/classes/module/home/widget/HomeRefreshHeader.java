/*
 * Restyles the XRefreshView library's pull-to-refresh header right after the library builds it. It
 * makes the text container transparent, turns the hint and time text white, and swaps in a white
 * arrow drawable.
 */
package com.zalsatec.classes.module.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshViewHeader;
import com.zalsatec.R;

public class HomeRefreshHeader extends XRefreshViewHeader {
    public HomeRefreshHeader(Context context) {
        // Delegates to the two-argument constructor so code-created headers get the same
        // restyling.
        this(context, null);
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These ids belong to the header layout that the superclass constructor has already
        // inflated, so the lookups must follow super.
        View mContainer = super.findViewById(R.id.xrefreshview_header_text);
        ImageView ivArrow = (ImageView) super.findViewById(R.id.xrefreshview_header_arrow);
        ImageView ivSuccess = (ImageView) super.findViewById(R.id.xrefreshview_header_ok);
        TextView  mHintView = (TextView) super.findViewById(R.id.xrefreshview_header_hint_textview);
        TextView  mHeaderTimeView = (TextView) super.findViewById(R.id.xrefreshview_header_time);
        mContainer.setBackgroundColor(Color.TRANSPARENT);
        int color = Color.WHITE;
        mHintView.setTextColor(color);
        mHeaderTimeView.setTextColor(color);
        // Replaces the library's default arrow image; the success icon is looked up but left
        // unchanged.
        ivArrow.setImageResource(R.drawable.xrefreshview_arrow_white);
    }
}
