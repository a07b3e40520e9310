/*
 * Shop header that finds its background image, avatar, name and empty-state text views after
 * inflation. It exposes them through getters and leaves all binding to the caller.
 */
package com.zalsatec.classes.module.promote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;

public class MyShopHeader extends RelativeLayout
{

 private ImageView mBgImageView;
 private ImageView mAvatarImageView;
 private TextView  mNameTextView;
 private TextView  mEmptyTextView;

 public MyShopHeader(Context context)
 {
  super(context);
 }

 public MyShopHeader(Context context, AttributeSet attrs)
 {
  super(context, attrs);
 }

 public MyShopHeader(Context context, AttributeSet attrs, int defStyleAttr)
 {
  super(context, attrs, defStyleAttr);
 }

 public TextView getEmptyTextView()
 {
  return mEmptyTextView;
 }

 /**
  * Every getter returns null until this has run, because the fields are set only here, from the
  * inflated children.
  */
 @Override
 protected void onFinishInflate()
 {
  super.onFinishInflate();
  mBgImageView = (ImageView)findViewById(R.id.image);
  mAvatarImageView = (ImageView)findViewById(R.id.avatar);
  mNameTextView = (TextView)findViewById(R.id.name);
  mEmptyTextView = (TextView)findViewById(R.id.empty);
 }

 public ImageView getBgImageView()
 {
  return mBgImageView;
 }

 public ImageView getAvatarImageView()
 {
  return mAvatarImageView;
 }

 public TextView getNameTextView()
 {
  return mNameTextView;
 }
}
