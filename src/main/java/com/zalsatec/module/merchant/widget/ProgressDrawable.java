/*
 * Draws a horizontal progress bar from the paint and bounds kept in BaseDrawable. A grey
 * pill-shaped track two thirds of the bounds height sits centred vertically. Over it an orange
 * fill grows with progress, finished by a full-height circle at the fill's end. Progress is a
 * fraction in [0, 1] set through setProgress, which redraws the drawable.
 */
package com.zalsatec.module.merchant.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;

public class ProgressDrawable extends BaseDrawable {


    private float mProgress;

    /**
     * Out-of-range values are clamped, for example 1.4 becomes 1 and -0.2 becomes 0, and a redraw
     * is requested only when the incoming value differs.
     */
    public void setProgress(float progress) {
        if (mProgress != progress) {
            mProgress = progress;
            if (mProgress > 1f) {
                mProgress = 1f;
            } else if (mProgress < 0f) {
                mProgress = 0f;
            }
            invalidateSelf();
        }
    }

    public ProgressDrawable() {
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        // The inset trims one sixth of the height from the top and from the bottom. For example, a
        // height of 30 gives (30 - 20) / 2 = 5, leaving a track 20 tall.
        float inset = (mRectF.height() - mRectF.height() * 2 / 3f) / 2f;

        RectF rectF = new RectF(mRectF.left, mRectF.top + inset, mRectF.right, mRectF.bottom - inset);
        // Half the shorter side as the radius makes both ends fully round.
        float radius = Math.min(rectF.width(), rectF.height()) / 2f;

        Path path = new Path();
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        mPaint.setColor(Color.parseColor("#E9E9E9"));
        canvas.drawPath(path, mPaint);

        mPaint.setColor(Color.parseColor("#F7BE6E"));
        if (mProgress > 0) {
            path.reset();
            // The fill width scales the full bounds width, for example 0.5 of 200 gives 100.
            float width = mRectF.width() * mProgress;
            rectF.right = rectF.left + width;
            path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
            canvas.drawPath(path, mPaint);

            path.reset();
            radius = mRectF.height() / 2f;
            // The knob is a square of side equal to the full height, ending at the fill's end and
            // turned into a circle by the half-height radius. For example, height 30 and width 100
            // give left 70 and right 100; the max keeps left from going below 0 near zero
            // progress.
            rectF.left = Math.max(0, width - mRectF.height());
            rectF.right = rectF.left + mRectF.height();

            rectF.top = mRectF.top;
            rectF.bottom = mRectF.bottom;

            path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
            canvas.drawPath(path, mPaint);
        }
    }

    @Override
    public BaseDrawable copy() {
        // The copy starts at zero progress instead of carrying over the current value.
        return new ProgressDrawable();
    }
}
