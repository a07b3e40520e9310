/*
 * A RecyclerView that ignores any height limit from its parent and measures with a huge AT_MOST
 * height, so it grows as tall as its content; the width spec is passed through unchanged.
 */
package com.zalsatec.classes.genneral.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class InnerRecyclerView extends RecyclerView {
    public InnerRecyclerView(Context context) {
        super(context);
    }

    public InnerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        //2^29-1
        int measureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The parent's heightSpec is discarded entirely, EXACTLY sizes included.
        super.onMeasure(widthSpec, measureSpec);
    }

}
