/*
 * Gives every item the same four offsets whatever its position, so edges and neighbours are
 * treated alike.
 */
package com.zalsatec.classes.genneral.manage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts half of space on every side of each item, so neighbouring items end up space apart in
 * lists, grids and flow layouts alike.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: space 9 gives 4 per side, so neighbours are 8 apart and the outer
        // edges get 4.
        int half = space / 2;
        outRect.left = half;
        outRect.right = half;
        outRect.top = half;
        outRect.bottom = half;
    }
}
