/*
 * Panel with two tappable entries: one starts the ongoing-commission screen and the other the
 * my-commission screen.
 */
package com.zalsatec.classes.module.promote.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalsatec.R;
import com.zalsatec.classes.module.promote.activity.MyCommissionActivity;
import com.zalsatec.classes.module.promote.activity.OngoingCommissionActivity;

public class PromoteCenterCommissionView extends LinearLayout
 implements View.OnClickListener {
 public PromoteCenterCommissionView(Context context) {
  super(context);
 }

 public PromoteCenterCommissionView(Context context, @Nullable AttributeSet attrs) {
  super(context, attrs);
 }

 public PromoteCenterCommissionView(Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
  super(context, attrs, defStyleAttr);
 }

 /**
  * Listeners are attached here because the child views with these ids exist only once inflation
  * finishes.
  */
 @Override
 protected void onFinishInflate() {
  super.onFinishInflate();
  findViewById(R.id.ongoing_commission).setOnClickListener(this);
  findViewById(R.id.my_commission).setOnClickListener(this);
 }

 /**
  * Neither intent carries extras, and clicks on any other view are ignored because no case
  * matches.
  */
 @Override
 public void onClick(View v) {
  int id = v.getId();
  switch (id) {
   case R.id.ongoing_commission:
    Intent intent = new Intent(getContext(), OngoingCommissionActivity.class);
    getContext().startActivity(intent);
    break;

    case R.id.my_commission:
     Intent intent1 = new Intent(getContext(), MyCommissionActivity.class);
     getContext().startActivity(intent1);
     break;
  }
 }
}
