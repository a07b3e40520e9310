/*
 * Base for drawables that paint one shape: onBoundsChange copies the bounds into mRectF, so a
 * subclass's draw only reads mRectF and mPaint. Alpha and color filter go to the shared paint and
 * call invalidateSelf so the host view redraws. getOpacity always reports TRANSLUCENT, so the view
 * keeps drawing what lies beneath.
 */
package com.zalsatec.module.merchant.widget;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 自绘Drawable的父类：子类用mPaint在mRectF（当前边界）中绘制，attachView把它设为某个View的背景
 */
public abstract class BaseDrawable extends Drawable {

    /**
     * Anti-aliased so curved edges come out smooth; subclasses set the style and color.
     */
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Follows the drawable's bounds, so it is empty until the drawable is laid out.
     */
    protected RectF mRectF = new RectF();

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mRectF.set(bounds);
    }

    /**
     * 设为view的背景，背景随view的大小绘制
     */
    public void attachView(View view) {
        view.setBackground(this);
    }

    /**
     * 同类型的新Drawable
     */
    public abstract BaseDrawable copy();

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
