/*
 * Sets only the bottom offset of each item to the fixed space, leaving the other sides at zero.
 */
package com.zalsatec.classes.genneral.manage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds space below every item of a vertical list.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public VerticalItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applied to the last item too, so the list ends with the same gap.
        outRect.bottom = space;
    }
}
