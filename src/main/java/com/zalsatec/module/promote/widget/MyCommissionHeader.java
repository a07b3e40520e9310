/*
 * Header that shows four commission figures from a CommissionBean. onFinishInflate caches the four
 * text views once the XML children exist. setBean then writes the bean's strings into them, so it
 * may only be called after inflation has finished.
 */
package com.zalsatec.module.promote.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.module.promote.bean.CommissionBean;

public class MyCommissionHeader extends FrameLayout
{
    public MyCommissionHeader(@NonNull Context context)
    {
        super(context);
    }

    public MyCommissionHeader(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyCommissionHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    private TextView mTotalAmountTextView;
    private TextView mTotalCommissionTextView;
    private TextView mReviewTextView;
    private TextView mWithdrawTextView;

    /**
     * Runs once inflation has added the children; until then all four cached fields are null and
     * setBean would have nothing to write into.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        mTotalAmountTextView = (TextView)findViewById(R.id.total_amount);
        mTotalCommissionTextView = (TextView)findViewById(R.id.total_commission);
        mReviewTextView = (TextView)findViewById(R.id.reviewing);
        mWithdrawTextView = (TextView)findViewById(R.id.withdrawal);
    }

    private CommissionBean mBean;

    public void setBean(CommissionBean bean)
    {
        mBean = bean;
        // All four values are set as given, with no currency sign, so any formatting has to be in
        // the bean's strings already.
        mTotalAmountTextView.setText(mBean.enableWithdrawAmount);
        mTotalCommissionTextView.setText(mBean.totalCommission);
        mReviewTextView.setText(mBean.pendingReviewCommission);
        mWithdrawTextView.setText(mBean.withdrawalAmount);

    }
}
