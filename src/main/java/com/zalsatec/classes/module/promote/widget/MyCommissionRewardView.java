/*
 * Shows three reward amounts with a ¥ prefix. Each amount's container opens the commission record
 * screen, passing a type id chosen by which container was tapped.
 */
package com.zalsatec.classes.module.promote.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.module.promote.activity.CommissionRecordActivity;
import com.zalsatec.classes.module.promote.bean.CommissionBean;

public class MyCommissionRewardView extends LinearLayout implements View.OnClickListener
{
 private CommissionBean mBean;

 private TextView mRecommendTextView;
 private TextView mTeamTextView;
 private TextView mBusinessTextView;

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

 /**
  * Registers this view as the click listener on exactly the three containers that onClick's switch
  * handles, then caches the amount views that setBean writes to.
  */
 @Override
 protected void onFinishInflate()
 {
  super.onFinishInflate();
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
  int id = v.getId();

  // Example: tapping the team container sets typeId to "12", which the record screen receives as
  // the typeId string extra; the null start value is never used, because only the three registered
  // containers reach this method.
  String typeId = null;
  switch (id)
  {
   case R.id.recommend_container:
    typeId = "1";
    break;
   case R.id.team_container:
    typeId = "12";
    break;
   case R.id.business_container:
    typeId = "11";
    break;
  }

  Intent intent = new Intent(getContext(), CommissionRecordActivity.class);
  intent.putExtra("typeId", typeId);
  getContext().startActivity(intent);
 }

 /**
  * Requires onFinishInflate to have run; a null amount field shows as ¥null because of the string
  * concatenation.
  */
 public void setBean(CommissionBean bean)
 {
  mBean = bean;
  mRecommendTextView.setText("¥" + mBean.recommendCommission);
  mTeamTextView.setText("¥" + mBean.teamReward );
  mBusinessTextView.setText("¥" + mBean.businessReward);
 }
}
