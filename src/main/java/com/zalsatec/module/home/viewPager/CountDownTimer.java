/*
 * Narrows the shared timer to a final stop() that only calls the inherited cancel(), so subclasses
 * cannot change how it ends.
 */
package com.zalsatec.module.home.viewPager;

/**
 * The discount count-down's timer: the shared CountDownTimer, whose time can be set before each
 * start, with stop() to end it without onFinish.
 */
public abstract class CountDownTimer extends com.zalsatec.classes.genneral.utils.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public final void stop() {
        cancel();
    }
}
