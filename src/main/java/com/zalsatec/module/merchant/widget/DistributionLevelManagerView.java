/*
 * Fills the condition, commission and reward text views for the MANAGER distribution level from a
 * DistributionLevelBean. Its children come from the layout it is inflated with, so the
 * d_condition, d_right and d_reward ids must exist inside it before setLevelBean is called.
 */
package com.zalsatec.module.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.module.merchant.bean.DistributionLevel;
import com.zalsatec.module.merchant.bean.DistributionLevelBean;

public class DistributionLevelManagerView extends RelativeLayout{

    private DistributionLevelBean mLevelBean;

    public DistributionLevelManagerView(Context context) {
        super(context);
    }

    public DistributionLevelManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DistributionLevelManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each lookup searches only this view's subtree, and the bean must be non-null because it is
     * dereferenced for all three texts.
     */
    public void setLevelBean(DistributionLevelBean bean) {
        mLevelBean = bean;
        TextView textView = findViewById(R.id.d_condition);
        textView.setText(mLevelBean.getCondition(DistributionLevel.MANAGER));

        textView = findViewById(R.id.d_right);
        textView.setText(mLevelBean.getCommission(DistributionLevel.MANAGER));

        textView = findViewById(R.id.d_reward);
        textView.setText(mLevelBean.getReward(DistributionLevel.MANAGER));
    }
}
