/*
 * A per-instance throttle: each listener keeps its own last-handled time, unlike the static time
 * in ClickUtil, so taps on different views do not block each other.
 */
package com.zalsatec.classes.genneral.adapter.section;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores repeated taps: after a click is handled, further clicks within
 * MIN_CLICK_INTERVAL ms are dropped, so a double tap does not open a screen twice.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_INTERVAL = 500;

    private long mLastClickTime = 0;

    @Override
    public final void onClick(View v) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot open or close the
        // window.
        long now = SystemClock.elapsedRealtime();
        // Dropped taps do not move mLastClickTime, so the 500 ms counts from the last handled tap.
        // Taps at t, t+300 and t+600 handle the first and the third.
        if (mLastClickTime != 0 && now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
