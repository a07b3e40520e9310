/*
 * Restyles the list library's stock refresh header after its own constructor has built the views.
 * It sets a transparent background behind the text area, gray hint and time text, and a white
 * arrow image. The single-argument constructor delegates with null attributes, so both paths apply
 * the same styling.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshViewHeader;
import com.zalsatec.R;

/**
 * 首页刷新加载布局
 */


public class HomeRefreshHeader extends XRefreshViewHeader {

    public HomeRefreshHeader(Context context) {
        this(context, null);
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These lookups run after super because the superclass constructor creates the header
        // views. Before that call, findViewById would have nothing to find.
        View headerText = findViewById(R.id.xrefreshview_header_text);
        ImageView arrowImageView = (ImageView) findViewById(R.id.xrefreshview_header_arrow);
        ImageView okImageView = (ImageView) findViewById(R.id.xrefreshview_header_ok);
        TextView hintView = (TextView) findViewById(R.id.xrefreshview_header_hint_textview);
        TextView timeView = (TextView) findViewById(R.id.xrefreshview_header_time);
        headerText.setBackgroundColor(Color.TRANSPARENT);
        hintView.setTextColor(Color.GRAY);
        timeView.setTextColor(Color.GRAY);
        arrowImageView.setImageResource(R.drawable.xrefreshview_arrow_white);

    }
}
