/*
 * Spaces grid items: the first hardCount positions get no offsets, and the rest get top spacing,
 * with an outer side margin on one edge and half the gutter on the other.
 */
package com.zalsatec.classes.genneral.manage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration{
    private int topSpace = 0,sideSpace = 0,middleSpace = 0;
    private int spanCount;
    private int hardCount;

    public GridItemDecoration(int topSpace, int sideSpace, int middleSpace, int spanCount) {
        this.topSpace = topSpace;
        this.sideSpace = sideSpace;
        this.middleSpace = middleSpace;
        this.spanCount = spanCount;
    }

    public void setHardCount(int hardCount){
        this.hardCount = hardCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int currentPosition = parent.getChildLayoutPosition(view);
        if (currentPosition < hardCount){
            return;
        }
        int num = currentPosition;
        // When hardCount is not a multiple of spanCount, the column is computed from position
        // minus one. For example, spanCount 2 and hardCount 1 put position 1 at index 0, so it
        // gets sideSpace left and middleSpace/2 right. A spanCount of 0 throws on the modulo.
        if (hardCount % spanCount != 0){
            num = currentPosition - 1;
        }
        int index = num % spanCount;
        if (index == 0){
            outRect.set(sideSpace,topSpace,middleSpace/2,0);
        }else {
            outRect.set(middleSpace/2,topSpace,sideSpace,0);
        }
    }
}
