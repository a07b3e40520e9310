/*
 * Header that shows two withdrawal figures from a WithdrawBean. It looks up its child text views
 * by id on each setBean call instead of caching them, so the layout must be inflated into this
 * frame before setBean runs.
 */
package com.zalsatec.module.promote.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.module.promote.bean.WithdrawBean;

public class ApplyWithdrawHeader extends FrameLayout
{
    public ApplyWithdrawHeader(@NonNull Context context)
    {
        super(context);
    }

    public ApplyWithdrawHeader(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ApplyWithdrawHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    private WithdrawBean mBean;

    public void setBean(WithdrawBean bean)
    {
        mBean = bean;
        ((TextView)findViewById(R.id.total_amount)).setText(mBean.enableWithdrawAmount);
        ((TextView)findViewById(R.id.total_commission)).setText("¥" + mBean.totalCommission);
    }
}
