/*
 * Draws the view's drawable as a circular avatar. onDraw takes a bitmap from the drawable and fits
 * the largest square into the padded area. It then builds a shader matrix that scales and centres
 * the bitmap over that square, and paints one circle with it. The ImageView's own drawing is not
 * called, so scaleType has no effect; the background is still drawn by the view.
 */
package com.zalsatec.classes.genneral.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that shows its picture cropped to a circle (the largest one that fits the view),
 * scaled to fill the circle the way CENTER_CROP would. Used for avatars.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Reused across draws; only its shader changes.
     */
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();
    private final RectF mDrawableRect = new RectF();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmapFromDrawable(getDrawable());
        if (bitmap == null) {
            return;
        }
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 200×100 view with no padding gives a 100 px circle whose square sits at left
        // 50, top 0.
        float diameter = Math.min(availableWidth, availableHeight);
        if (diameter <= 0) {
            return;
        }
        float left = getPaddingLeft() + (availableWidth - diameter) / 2f;
        float top = getPaddingTop() + (availableHeight - diameter) / 2f;
        mDrawableRect.set(left, top, left + diameter, top + diameter);

        // Scale the bitmap so that it covers the circle, centred on it.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        // Continuing the example with a 400×200 bitmap: scale is max(0.25, 0.5) = 0.5, giving
        // 200×100. Then dx = 50 + (100 − 200)/2 = 0 and dy = 0, so the circle shows the middle of
        // the bitmap.
        float dx = mDrawableRect.left + (diameter - bitmap.getWidth() * scale) / 2f;
        float dy = mDrawableRect.top + (diameter - bitmap.getHeight() * scale) / 2f;
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(dx, dy);

        // A new shader on each draw picks up a changed drawable. CLAMP repeats the edge pixels
        // where the scaled bitmap does not reach.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(shader);
        canvas.drawCircle(mDrawableRect.centerX(), mDrawableRect.centerY(), diameter / 2f, mBitmapPaint);
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // getBitmap can return null, and then onDraw draws nothing.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A ColorDrawable is one colour, so a 2×2 bitmap is enough to scale up. Drawables without
        // an intrinsic size are drawn at the view's size, at least 1×1.
        int width = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
        int height = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            width = Math.max(getWidth(), 1);
            height = Math.max(getHeight(), 1);
        }
        // For drawables that are not bitmaps, a new bitmap is made on every onDraw.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
