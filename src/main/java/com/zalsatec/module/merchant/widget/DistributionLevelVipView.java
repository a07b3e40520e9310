/*
 * Fills the condition, commission and reward text views for the VIP distribution level from a
 * DistributionLevelBean. It follows the manager view but uses the j_-prefixed ids.
 */
package com.zalsatec.module.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.module.merchant.bean.DistributionLevel;
import com.zalsatec.module.merchant.bean.DistributionLevelBean;

public class DistributionLevelVipView extends RelativeLayout{

    private DistributionLevelBean mLevelBean;

    public DistributionLevelVipView(Context context) {
        super(context);
    }

    public DistributionLevelVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DistributionLevelVipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This must run after the children are inflated, because each findViewById searches only this
     * view's subtree for the j_ ids.
     */
    public void setLevelBean(DistributionLevelBean bean) {
        mLevelBean = bean;
        TextView textView = findViewById(R.id.j_condition);
        textView.setText(mLevelBean.getCondition(DistributionLevel.VIP));

        textView = findViewById(R.id.j_right);
        textView.setText(mLevelBean.getCommission(DistributionLevel.VIP));

        textView = findViewById(R.id.j_reward);
        textView.setText(mLevelBean.getReward(DistributionLevel.VIP));
    }
}
