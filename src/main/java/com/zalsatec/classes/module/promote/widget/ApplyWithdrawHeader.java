/*
 * Header that shows a withdrawal bean's withdrawable amount as given and its total commission with
 * a ¥ prefix.
 */
package com.zalsatec.classes.module.promote.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.module.promote.bean.WithdrawBean;

public class ApplyWithdrawHeader extends FrameLayout
{
 private WithdrawBean mBean;

 public ApplyWithdrawHeader(@NonNull Context context)
 {
  super(context);
 }

 public ApplyWithdrawHeader(@NonNull Context context, @Nullable AttributeSet attrs)
 {
  super(context, attrs);
 }

 public ApplyWithdrawHeader(@NonNull Context context,
                            @Nullable AttributeSet attrs, int defStyleAttr)
 {
  super(context, attrs, defStyleAttr);
 }

 /**
  * Looks up both text views on every call, so it needs the layout's children with those ids to
  * exist already; a null bean throws.
  */
 public void setBean(WithdrawBean bean)
 {
  mBean = bean;

   ((TextView)findViewById(R.id.total_amount)).setText(mBean.enableWithdrawAmount);
   ((TextView)findViewById(R.id.total_commission)).setText("¥" + mBean.totalCommission);
 }
}
