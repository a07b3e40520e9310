/*
 * Spaces a horizontal list: position 0 also gets startSpace on its left, and every item, the last
 * included, gets space on its right.
 */
package com.zalsatec.classes.genneral.manage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int startSpace;
    private int space;
    public HorizontalItemDecoration(int startSpace, int space) {
        this.startSpace = startSpace;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int postion = parent.getChildLayoutPosition(view);
        if (postion == 0){
            outRect.left = startSpace;
        }
        outRect.right = space;
    }
}
