/*
 * Header that shows four commission amounts from a commission bean. It caches its text views once
 * inflation finishes, so each setBean call only sets text.
 */
package com.zalsatec.classes.module.promote.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.module.promote.bean.CommissionBean;

public class MyCommissionHeader extends FrameLayout
{
 private CommissionBean mBean;

 private TextView mTotalAmountTextView;
 private TextView mTotalCommissionTextView;
 private TextView mReviewTextView;
 private TextView mWithdrawTextView;

 public MyCommissionHeader(@NonNull Context context)
 {
  super(context);
 }

 public MyCommissionHeader(@NonNull Context context, @Nullable AttributeSet attrs)
 {
  super(context, attrs);
 }

 public MyCommissionHeader(@NonNull Context context,
                           @Nullable AttributeSet attrs, int defStyleAttr)
 {
  super(context, attrs, defStyleAttr);
 }

 /**
  * Runs after the XML children are attached; until then the four view fields are null.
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

 /**
  * Must be called after onFinishInflate, since it writes through the cached views; the four
  * amounts are shown as the bean holds them, with no prefix.
  */
 public void setBean(CommissionBean bean)
 {
  mBean = bean;
  mTotalAmountTextView.setText(mBean.enableWithdrawAmount);
  mTotalCommissionTextView.setText(mBean.totalCommission);
  mReviewTextView.setText(mBean.pendingReviewCommission);
  mWithdrawTextView.setText(mBean.withdrawalAmount);
 }
}
