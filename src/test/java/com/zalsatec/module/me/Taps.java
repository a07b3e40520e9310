package com.zalsatec.module.me;

import android.view.View;

/** Taps a view as a person does: the app's ClickUtil drops a click within 500 ms of the last one. */
class Taps {
    static void tap(View v) throws InterruptedException {
        Thread.sleep(510);
        v.performClick();
    }
}
