package com.zalsatec.module.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Taps a view as a person does: the app's ClickUtil drops a click within 500 ms of the last one. */
class Taps {
    static void tap(View v) throws InterruptedException {
        Thread.sleep(510);
        v.performClick();
    }

    /** The first text view under root that shows this text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
