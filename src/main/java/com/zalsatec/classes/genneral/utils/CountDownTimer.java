/*
 * Drives a countdown with messages on a main-thread Handler. start fixes an end time on the
 * elapsed-real-time clock and posts the first message at once. Each message computes what is left,
 * calls onTick and posts the next one; the first message after the end calls onFinish. start,
 * cancel and the handler all lock the timer, and the lock is reentrant, so onTick or onFinish may
 * call cancel or start on the same thread.
 */
package com.zalsatec.classes.genneral.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Counts down millisInFuture on the main thread, calling onTick every countDownInterval and
 * onFinish at the end. The time can be changed with setMillisToCountDown before a start; start()
 * begins again from the full time, even while running; cancel() stops it without onFinish.
 */
public abstract class CountDownTimer {

    private static final int MSG = 1;

    private long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    /**
     * Each message checks this flag, so a cancel made inside onTick wins even though that same
     * message still posts its successor.
     */
    private boolean mCancelled = false;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public void setMillisToCountDown(long millisInFuture) {
        mMillisInFuture = millisInFuture;
    }

    public synchronized final void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    public synchronized final CountDownTimer start() {
        mHandler.removeMessages(MSG);
        mCancelled = false;
        // A zero or negative time calls onFinish straight away, inside start, with no tick.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime keeps counting through deep sleep and is not moved by changes to the
        // wall clock.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer.this) {
                if (mCancelled) {
                    return;
                }
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;
                    if (millisLeft < mCountdownInterval) {
                        // The last tick falls at the end.
                        delay = millisLeft - lastTickDuration;
                        if (delay < 0) {
                            delay = 0;
                        }
                    } else {
                        // Example with a 1000 ms interval: an onTick of 30 ms gives a 970 ms
                        // delay, while an onTick of 2300 ms gives -1300, raised to -300 and then
                        // 700, so ticks stay on the interval grid.
                        delay = mCountdownInterval - lastTickDuration;
                        // A tick that took longer than the interval skips to the next one.
                        while (delay < 0) {
                            delay += mCountdownInterval;
                        }
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
