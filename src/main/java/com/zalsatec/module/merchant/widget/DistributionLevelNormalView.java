/*
 * Fills the condition and commission text views for the NORMAL distribution level from a
 * DistributionLevelBean. Unlike the manager and VIP views, it sets no reward text.
 */
package com.zalsatec.module.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.module.merchant.bean.DistributionLevel;
import com.zalsatec.module.merchant.bean.DistributionLevelBean;

public class DistributionLevelNormalView extends RelativeLayout {

    private DistributionLevelBean mLevelBean;

    public DistributionLevelNormalView(Context context) {
        super(context);
    }

    public DistributionLevelNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DistributionLevelNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The p_condition and p_right ids must already be inflated inside this view, and the bean must
     * be non-null since both texts are read from it.
     */
    public void setLevelBean(DistributionLevelBean bean) {
        mLevelBean = bean;
        TextView textView = findViewById(R.id.p_condition);
        textView.setText(mLevelBean.getCondition(DistributionLevel.NORMAL));

        textView = findViewById(R.id.p_right);
        textView.setText(mLevelBean.getCommission(DistributionLevel.NORMAL));

    }
}
