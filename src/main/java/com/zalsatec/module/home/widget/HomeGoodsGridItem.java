/*
 * Lays out one row of a two-column goods grid. setBeans takes the whole list plus a row index and
 * fills the left and right HomeGoodsGridListItem children. setOpenEnable and hideBrand apply the
 * same setting to both children, so they, like setBeans, must be called after inflation.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalsatec.R;
import com.zalsatec.module.promote.bean.GoodsBean;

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

    public void setOpenEnable(boolean openEnable) {
        mItem1.setOpenEnable(openEnable);
        mItem2.setOpenEnable(openEnable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mItem1 = findViewById(R.id.left);
        mItem2 = findViewById(R.id.right);
    }

    public void setBeans(List<GoodsBean> beans, int rowIndex) {
        // Row r uses entries 2r and 2r+1. For example, row 2 of a 5-item list shows item 4 on the
        // left and hides the right cell, because index 5 is past the end.
        GoodsBean bean1 = beans.get(rowIndex * 2);
        mItem1.setBean(bean1);
        int secondIndex = rowIndex * 2 + 1;
        if (secondIndex < beans.size()) {
            mItem2.setVisibility(VISIBLE);
            GoodsBean bean2 = beans.get(secondIndex);
            mItem2.setBean(bean2);
        } else {
            // INVISIBLE keeps the right cell's space in the row while it shows nothing.
            mItem2.setVisibility(INVISIBLE);
        }
    }

    /**
     * Also applies to a hidden right cell, so a later setBeans that shows it needs no second call.
     */
    public void hideBrand(boolean hide) {
        mItem1.getBrandTextView().setVisibility(hide ? GONE : VISIBLE);
        mItem2.getBrandTextView().setVisibility(hide ? GONE : VISIBLE);
    }
}
