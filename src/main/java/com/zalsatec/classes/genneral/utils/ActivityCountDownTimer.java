/*
 * Turns the millisecond ticks of CountDownTimer into days, hours, minutes and seconds for a
 * subclass's four-argument onTick, and adds a last all-zero tick plus an optional finish callback.
 * Both final overrides check the activity first. If it is null or finishing, onTick cancels the
 * timer, which stops further messages and so onFinish as well.
 */
package com.zalsatec.classes.genneral.utils;

import android.app.Activity;

/**
 * A countdown shown on a screen: each tick gives the time left as days, hours, minutes and
 * seconds, and the end is reported to the OnFinishListener. Once the activity is finishing, ticks
 * and the end are no longer delivered.
 */
public abstract class ActivityCountDownTimer extends CountDownTimer {

    /**
     * May be null; then the first tick cancels the timer and nothing is ever shown.
     */
    private final Activity mActivity;
    private OnFinishListener mOnFinishListener;

    public ActivityCountDownTimer(Activity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mActivity = activity;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    /**
     * Starts counting from the full time given to the constructor.
     */
    public void startTime() {
        start();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (mActivity == null || mActivity.isFinishing()) {
            cancel();
            return;
        }
        // Rounded up to whole seconds, so 89 999 ms left shows as 90 s.
        long totalSeconds = (millisUntilFinished + 999) / 1000;
        // Example: 90061 s is 1 day (86400 s), and the 3661 s left give 1 hour, 1 minute and 1
        // second.
        long day = totalSeconds / (24 * 3600);
        long hour = totalSeconds % (24 * 3600) / 3600;
        long minute = totalSeconds % 3600 / 60;
        long second = totalSeconds % 60;
        onTick(day, hour, minute, second);
    }

    @Override
    public final void onFinish() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The final display is all zeros before the listener runs; a null listener just skips the
        // callback.
        onTick(0, 0, 0, 0);
        if (mOnFinishListener != null) {
            mOnFinishListener.finish();
        }
    }

    public abstract void onTick(long day, long hour, long minute, long second);

    public interface OnFinishListener {
        void finish();
    }
}
