/*
 * Turns fling gestures into wheel scrolling: on each fling, the vertical velocity is passed to the
 * WheelView's scrollBy.
 */
package com.zalsatec.classes.genneral.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zalsatec.classes.genneral.view.WheelView;

public final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView loopView;

    public LoopViewGestureListener(WheelView loopview) {
        loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Horizontal velocity is ignored, and returning true marks the fling as consumed.
        loopView.scrollBy(velocityY);
        return true;
    }
}
