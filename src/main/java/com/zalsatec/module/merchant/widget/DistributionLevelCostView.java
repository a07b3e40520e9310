/*
 * setBean is the single entry point: it keeps the bean, fills the name and amount text, builds a
 * new ProgressDrawable for the bar and sets the question click handler. The bean is kept in mBean
 * so that the click, which comes later, opens the dialog with the bean last set. Calling setBean
 * again rebuilds the drawable and replaces the listener.
 */
package com.zalsatec.module.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.module.merchant.bean.DistributionLevelBean;
import com.zalsatec.module.merchant.dialog.DistributionQuestionDialog;

/**
 * One requirement toward the next level: its name, the current amount against the needed amount,
 * a progress bar, and a question icon that explains the requirement. The children are looked up
 * in this view, so the layout must be inflated before setBean is called.
 */
public class DistributionLevelCostView extends RelativeLayout {

    /**
     * Read by the click listener when it fires, so it reflects the most recent setBean.
     */
    private DistributionLevelBean.DistributionConsumeBean mBean;

    public DistributionLevelCostView(Context context) {
        super(context);
    }

    public DistributionLevelCostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DistributionLevelCostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires a non-null bean and children with the ids cost_name, cost_amount, cost_progress and
     * cost_question.
     */
    public void setBean(DistributionLevelBean.DistributionConsumeBean bean) {
        mBean = bean;
        TextView textView = findViewById(R.id.cost_name);
        textView.setText(mBean.getCostName());

        // e.g. "50.00/200"
        textView = findViewById(R.id.cost_amount);
        textView.setText(mBean.getCurrentAmount() + "/" + mBean.neededAmount);

        // A new drawable on every call, attached as the bar's background, which replaces the one
        // before.
        ProgressDrawable progressDrawable = new ProgressDrawable();
        progressDrawable.setProgress(mBean.getProgress());
        progressDrawable.attachView(findViewById(R.id.cost_progress));

        findViewById(R.id.cost_question).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DistributionQuestionDialog(getContext(), mBean).show();
            }
        });
    }
}
