/*
 * Lays out one grid row of two goods cells, picking its pair out of a flat goods list by row
 * index, and passes open-enable and brand-visibility settings to both cells.
 */
package com.zalsatec.classes.module.home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalsatec.R;
import com.zalsatec.classes.module.promote.bean.GoodsBean;

import java.util.List;

public class HomeGoodsGridItem extends LinearLayout {

    private HomeGoodsGridListItem mItem1;
    private HomeGoodsGridListItem mItem2;

    public HomeGoodsGridItem(Context context) {
        super(context);
    }

    public HomeGoodsGridItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeGoodsGridItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Applied to both cells, including a hidden right cell, so a later row reuse keeps the
     * setting.
     */
    public void setOpenEnable(boolean enable){
        mItem1.setOpenEnable(enable);
        mItem2.setOpenEnable(enable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mItem1 = (HomeGoodsGridListItem) findViewById(R.id.left);
        mItem2 = (HomeGoodsGridListItem) findViewById(R.id.right);
    }

    /**
     * Row r shows items 2r and 2r+1. With 5 goods, row 2 shows index 4 on the left and hides the
     * right cell. INVISIBLE keeps its space so the left cell keeps half the width. The caller must
     * pass a row whose first index, 2r, exists.
     */
    public void setBeans(List<GoodsBean> beans, int section) {
        GoodsBean bean = beans.get(section * 2);
        mItem1.setBean(bean);
        if (section * 2 + 1 < beans.size()) {
            mItem2.setVisibility(VISIBLE);
            mItem2.setBean(beans.get(section * 2 + 1));
        } else {
            mItem2.setVisibility(INVISIBLE);
        }
    }

    /**
     * GONE removes the brand view's space entirely rather than leaving a blank gap.
     */
    public void hideBrand(boolean hide){
        mItem1.getBrandTextView().setVisibility(hide ? GONE : VISIBLE);
        mItem2.getBrandTextView().setVisibility(hide ? GONE : VISIBLE);
    }
}
