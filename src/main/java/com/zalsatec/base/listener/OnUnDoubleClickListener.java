/*
 * Forwards a click to onUnDoubleClick only when more than 500 ms have passed since the last
 * forwarded click. For example, after a forwarded click at 1000 ms, a click at 1400 is dropped and
 * one at 1501 passes.
 */
package com.zalsatec.base.listener;

import android.view.View;

import java.util.Calendar;

public abstract class OnUnDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onUnDoubleClick(v);
        }
    }

    public abstract void onUnDoubleClick(View v);
}
