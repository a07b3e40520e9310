/*
 * Two-entry navigation block in the promotion center. onFinishInflate registers this view as the
 * click listener on the ongoing-commission and my-commission entries. onClick starts the matching
 * activity without any extras.
 */
package com.zalsatec.module.promote.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalsatec.R;
import com.zalsatec.module.promote.activity.MyCommissionActivity;
import com.zalsatec.module.promote.activity.OngoingCommissionActivity;

public class PromoteCenterCommissionView extends LinearLayout implements View.OnClickListener
{
    public PromoteCenterCommissionView(Context context)
    {
        super(context);
    }

    public PromoteCenterCommissionView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PromoteCenterCommissionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        findViewById(R.id.ongoing_commission).setOnClickListener(this);
        findViewById(R.id.my_commission).setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
        // Clicks from any other view id match no case and do nothing.
        switch (v.getId())
        {
            case R.id.ongoing_commission:
                Intent intent = new Intent(getContext(), OngoingCommissionActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.my_commission:
                // This reuses the intent variable declared in the previous case, because all
                // labels of a switch share one scope; this case can only assign it, not declare it
                // again.
                intent = new Intent(getContext(), MyCommissionActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }
}
