/*
 * Fills mRectF with one color and rounded corners; each setter stores its value and invalidates,
 * so a change shows on the next draw, and copy builds a new instance with the same radius and
 * color.
 */
package com.zalsatec.module.merchant.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;

/**
 * 圆角背景：以背景色填充的圆角矩形，通过attachView设为View的背景
 */
public class CornerBorderDrawable extends BaseDrawable {

    private float mCornerRadius;
    /**
     * Transparent by default, so nothing shows until a color is set.
     */
    private int mBackgroundColor = Color.TRANSPARENT;

    public CornerBorderDrawable() {
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 圆角半径，单位px
     */
    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        invalidateSelf();
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        mPaint.setColor(mBackgroundColor);
        // With a radius of 0 this draws a plain rectangle.
        canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
    }

    @Override
    public BaseDrawable copy() {
        CornerBorderDrawable drawable = new CornerBorderDrawable();
        drawable.setCornerRadius(mCornerRadius);
        drawable.setBackgroundColor(mBackgroundColor);
        return drawable;
    }
}
