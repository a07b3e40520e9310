/*
 * Gives the me tests a shared base: every test starts signed in as "me-token". It adds helpers
 * that count that user's rows in the server store, tap with a pause that outlasts the app's click
 * filter, read a text view's text by id, and find a text view by its exact text.
 */
package com.zalsatec.module.me;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zalsatec.TestShop;

import org.junit.Before;

/** The me tests' set-up: the stand-in server, signed in as its seed user "me-token"; taps and texts. */
abstract class MeTest extends TestShop {

    @Before
    public void setUp() throws Exception {
        TestShop.signIn("me-token");
    }

    /** How many rows of a store list are the signed-in user's (by the uid of the "me-token" user). */
    int mine(String list) {
        // The uid is read from the server's users row on each call, so it follows the seed data.
        String uid = server.find("users", "token", "me-token").get("uid").getAsString();
        int n = 0;
        for (JsonElement e : server.db.getAsJsonArray(list)) {
            // Every row in the list must carry a uid; rows of other users add 0.
            n += uid.equals(e.getAsJsonObject().get("uid").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** Taps as a person does: the app's ClickUtil drops a click within 500 ms of the last one. */
    static void tap(View v) throws InterruptedException {
        // 510 ms is just past the 500 ms window, so back-to-back taps in one test all register. It
        // is a real sleep, so each tap costs half a second.
        Thread.sleep(510);
        v.performClick();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // The id must name a TextView or a subclass such as EditText under root, or the cast
        // fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first text view under root that shows this text, or null. */
    static View withText(View root, String text) {
        // Unlike HomeTest.find, this ignores visibility and hints, and compares the text's String
        // form with equals.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof test in the loop condition skips the loop for leaf views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
