/*
 * LinearLayoutManager whose constructors pass straight through to the superclass and which reports
 * vertical scrolling as unavailable.
 */
package com.zalsatec.classes.genneral.manage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class RvLinearLayoutManager extends LinearLayoutManager{
    private boolean isScrollEnable=false;

    public RvLinearLayoutManager(Context context) {
        super(context);
    }

    public RvLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RvLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnable(boolean flag){
        this.isScrollEnable = flag;
    }
    /**
     * Always false, so the RecyclerView never scrolls its content vertically; horizontal behavior
     * is inherited from LinearLayoutManager.
     */
    @Override
    public boolean canScrollVertically() {
        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
        return false;
    }
}
