/*
 * A RecyclerView that claims a touch gesture whenever its horizontal travel from the down point is
 * at least its vertical travel, and asks its parents to stop intercepting once it does.
 */
package com.zalsatec.classes.genneral.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HorizontalRecyclerView extends RecyclerView {

    private float lastX;
    private float lastY;

    public HorizontalRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean ret = super.onInterceptTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Only DOWN updates these, so MOVE measures total travel from where the gesture
                // started, not per-event steps.
                lastX = event.getX();
                lastY = event.getY();
                break;
            }


            case MotionEvent.ACTION_MOVE: {
                final float deltaX = Math.abs(event.getX() - lastX);
                final float deltaY = Math.abs(event.getY() - lastY);
                // 横向滑动为主时拦截事件
                if (deltaX > 0 || deltaY > 0) {
                    // Ties go horizontal: a 5 px move in each direction is intercepted.
                    if (deltaX >= deltaY) {
                        ret = true;
                        // Asks ancestors not to intercept for the rest of this gesture.
                        requestDisallowInterceptTouchEvent(true);
                    }
                }

                break;
            }

            case MotionEvent.ACTION_UP: {
                // An UP always returns false, whatever super decided.
                ret = false;
                break;
            }
        }
        return ret;
    }



}
