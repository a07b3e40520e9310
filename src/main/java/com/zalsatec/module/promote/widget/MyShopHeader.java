/*
 * Shop header that only locates its background image, avatar, name and empty-state text after
 * inflation and hands them out through getters. All image loading and text setting are left to the
 * caller. Every getter returns null until onFinishInflate has run.
 */
package com.zalsatec.module.promote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;

/**
 * 获取到背景，头像，名字等view
 */
public class MyShopHeader extends RelativeLayout
{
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

    private ImageView mBgImageView;
    private ImageView mAvatarImageView;
    private TextView mNameTextView;

    private TextView mEmptyTextView;

    /**
     * Exposes the empty-state label so the owner can change it; this class never touches it after
     * finding it.
     */
    public TextView getEmptyTextView() {
        return mEmptyTextView;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        mBgImageView = findViewById(R.id.image);
        mAvatarImageView = findViewById(R.id.avatar);
        mNameTextView = findViewById(R.id.name);
        mEmptyTextView = findViewById(R.id.empty);
    }

    public ImageView getBgImageView() {
        return mBgImageView;
    }

    public ImageView getAvatarImageView() {
        return mAvatarImageView;
    }

    public TextView getNameTextView() {
        return mNameTextView;
    }
}
