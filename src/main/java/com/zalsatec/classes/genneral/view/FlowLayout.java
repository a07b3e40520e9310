/*
 * onMeasure measures every child against the parent's specs; compute then walks the children in
 * order, assigns each one a Rect inside the available width and stores it as the child's tag;
 * onLayout only reads those tags back. Layout therefore depends on a measure pass having run since
 * children were added, and any tag a caller sets on a child is overwritten. The reported width and
 * height come from compute only in AT_MOST mode; EXACTLY keeps the given size and UNSPECIFIED
 * reports 0.
 */
package com.zalsatec.classes.genneral.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Places children left to right and wraps to a new row when the next child would pass the right
 * edge. Children get MarginLayoutParams, which compute reads their margins from.
 */
public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int width =  MeasureSpec.getSize(widthMeasureSpec);
        int widthMode=MeasureSpec.getMode(widthMeasureSpec);
        int heightMode= MeasureSpec.getMode(heightMeasureSpec);
        int height=MeasureSpec.getSize(heightMeasureSpec);
        
        // Right padding is taken off here, so a row wraps before a child would reach into it; left
        // padding is added inside compute.
        Map<String, Integer> map = compute(width - this.getPaddingRight());

        //如果widthMode 为exactly,那么设置为xml指定的宽度数值即可
        //如果widthMode 为atmost,设置为子元素的总宽度与xml指定的宽度的最小值
        //如果widthMode 为unspecified,设置为0
        if (widthMode == MeasureSpec.EXACTLY) {

        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = map.get("allChildWidth");
        } else {
            width = 0;
        }

        if (heightMode == MeasureSpec.EXACTLY) {

        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = map.get("allChildHeight");
        } else {
            height = 0;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        for (int i = 0; i < this.getChildCount(); i++) {
            View childView = this.getChildAt(i);
            Rect rect = (Rect)getChildAt(i).getTag();
            childView.layout(rect.left, rect.top, rect.right, rect.bottom);
        }

    }

    /**
     * Returns allChildWidth and allChildHeight for onMeasure and, as a side effect, sets each
     * child's layout Rect. Example: maxPx 300, no padding, three children 120 wide including
     * margins: 0+120 and 120+120 fit, but 240+120=360 > 300, so the third starts a new row at y
     * equal to the first row's height.
     */
    private Map<String,Integer> compute(int maxPx) {
        Map<String,Integer> map = new HashMap<String, Integer>();
        // Cleared on any wrap, even when the first child alone is wider than maxPx; that wrap adds
        // 0 to offsetY but still makes the reported width maxPx.
        boolean isOneLine = true;
        int offsetX = this.getPaddingLeft();
        int offsetY = this.getPaddingTop();
        int mOneLineMaxHeight = 0;
        for (int index = 0; index < this.getChildCount(); index++) {
            View childView = this.getChildAt(index);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            // The generateLayoutParams overrides below make this cast hold for children added
            // through this layout.
            MarginLayoutParams mlp = (MarginLayoutParams) childView
                    .getLayoutParams();

            int childTotalWidth = childWidth + mlp.leftMargin + mlp.rightMargin;
            int childTotalHeight = childHeight + mlp.topMargin
                    + mlp.bottomMargin;
            // On a wrap the row height is reset to this child's height, so the new row starts
            // from the child that opened it; the row it leaves keeps its own height.
            if (offsetX + childTotalWidth > maxPx) {
                isOneLine = false;

                offsetX = this.getPaddingLeft() + getPaddingRight();
                offsetY += mOneLineMaxHeight;

                mOneLineMaxHeight = childTotalHeight;
            }
            mOneLineMaxHeight = Math.max(mOneLineMaxHeight,childTotalHeight);
            offsetX += childTotalWidth;
            // Margins lie inside the slot but outside the Rect: the Rect spans the child's
            // measured size, shifted by its left and top margin.
            childView.setTag(new Rect(offsetX - childTotalWidth + mlp.leftMargin,
                    offsetY + mlp.topMargin, offsetX - mlp.rightMargin,
                    offsetY + childTotalHeight - mlp.bottomMargin));
        }
        //计算行数=OffsetY/行高，最后一行因为在这里还是没有进行累加的，所以这里要加上最后一行的高度
        //行数=OffsetY+mOneLineMaxHeight/行高
        //FlowLayout的行宽为Math.min(offsetX,w)
        if (isOneLine) {
            // Single row: the width is where the last child ended, left padding included and right
            // padding not.
            map.put("allChildWidth",offsetX);
        } else {
            map.put("allChildWidth",maxPx);
        }
        map.put("allChildHeight",offsetY +
                mOneLineMaxHeight + this.getPaddingBottom());

        return map;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params failing this check are converted by generateLayoutParams(LayoutParams), which
        // keeps their width and height.
        return p instanceof MarginLayoutParams;
    }
}
