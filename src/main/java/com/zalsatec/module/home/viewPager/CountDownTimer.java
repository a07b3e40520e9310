package com.zalsatec.module.home.viewPager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Counts down on the main thread, calling onTick every countDownInterval ms with the time left and
 * onFinish at the end. The time to count can be changed with setMillisToCountDown before each
 * start; start() while running begins again from that time, stop() ends it without onFinish.
 */
public abstract class CountDownTimer {

    private static final int MSG = 1;

    private long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    private boolean mStopped = true;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public void setMillisToCountDown(long millisInFuture) {
        mMillisInFuture = millisInFuture;
    }

    public synchronized final void start() {
        mHandler.removeMessages(MSG);
        mStopped = false;
        if (mMillisInFuture <= 0) {
            mStopped = true;
            onFinish();
            return;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
    }

    public synchronized final void stop() {
        mStopped = true;
        mHandler.removeMessages(MSG);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer.this) {
                if (mStopped) {
                    return;
                }
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    mStopped = true;
                    onFinish();
                } else {
                    onTick(millisLeft);
                    // The next tick falls on the next whole interval, or at the end if that is
                    // sooner.
                    long delay = Math.min(millisLeft, mCountdownInterval);
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
