/*
 * Row of three commission categories, each showing an amount and opening a record list when
 * tapped. onFinishInflate points the three containers at this view's single click handler and
 * caches the amount labels. setBean fills the labels from a CommissionBean. A tap maps the
 * container id to a type code and starts CommissionRecordActivity with that code.
 */
package com.zalsatec.module.promote.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.module.promote.activity.CommissionRecordActivity;
import com.zalsatec.module.promote.bean.CommissionBean;

public class MyCommissionRewardView extends LinearLayout implements View.OnClickListener
{
    public MyCommissionRewardView(Context context)
    {
        super(context);
    }

    public MyCommissionRewardView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyCommissionRewardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // All three containers share this one listener, and onClick tells them apart by view id.
        findViewById(R.id.recommend_container).setOnClickListener(this);
        findViewById(R.id.team_container).setOnClickListener(this);
        findViewById(R.id.business_container).setOnClickListener(this);
        mRecommendTextView = (TextView)findViewById(R.id.recommend_amount);
        mTeamTextView = (TextView)findViewById(R.id.team_amount);
        mBusinessTextView = (TextView)findViewById(R.id.business_amount);
    }

    @Override
    public void onClick(View v)
    {
        // If the clicked view matches none of the three containers, id stays null and the activity
        // is still started with a null typeId extra.
        String id = null;
        switch (v.getId())
        {
            case R.id.recommend_container:
                id = "1"; // 推荐用户佣金
                break;
            case R.id.team_container:
                id = "12"; // 团队奖励
                break;
            case R.id.business_container:
                id = "11"; // 经营收益
                break;

        }
        Intent intent = new Intent(getContext(), CommissionRecordActivity.class);
        // The code is sent as a String extra under the key typeId, not as an int.
        intent.putExtra("typeId", id);
        getContext().startActivity(intent);
    }

    private CommissionBean mBean;
    private TextView mRecommendTextView;
    private TextView mTeamTextView;
    private TextView mBusinessTextView;

    public void setBean(CommissionBean bean)
    {
        mBean = bean;
        // The ¥ sign is added here, so a recommendCommission of 12.50 shows as ¥12.50.
        mRecommendTextView.setText("¥" + mBean.recommendCommission);
        mTeamTextView.setText("¥" + mBean.teamReward);
        mBusinessTextView.setText("¥" + mBean.businessReward);
    }
}
