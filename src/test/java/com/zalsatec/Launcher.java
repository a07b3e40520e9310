/*
 * Drives the app headless through its first-run path on Robolectric and prints every visible text
 * of each screen it reaches. start walks the splash, the agreement dialog, the guide pages and the
 * screen after the guide. next follows each started intent, settle lets the main looper and server
 * replies catch up, and print with collect dumps a view tree. The finally block always stops the
 * server, even when a tap finds nothing.
 */
package com.zalsatec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatec.module.welcome.activity.SplashActivity;
import com.zalsatec.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (`mvn -B test -Dtest=Launcher`):
 * the host's part and no more. Starts the stand-in server, points the app's host setting at it,
 * launches the launcher activity as Android would (the application class first), goes through the
 * agreement and the guide as a first-time user does and prints each screen it reaches. Its name
 * keeps it out of plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        ShopServer server = TestShop.start();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print(splash.getClass().getName(), splash.getWindow().getDecorView());
            // The agreement is the newest dialog shown while the splash was set up; once its
            // accept label is tapped, the splash is expected to have started the guide.
            Dialog agreement = ShadowDialog.getLatestDialog();
            print(agreement.getClass().getName(), agreement.getWindow().getDecorView());
            tap(agreement.getWindow().getDecorView(), "同意");

            Activity guide = next(splash);
            ViewPager pages = guide.findViewById(R.id.vp_guide);
            // Page 0 is already shown, so the loop starts at 1. With four pages it visits 1, 2 and
            // 3 and leaves the last one current, where the enter button is searched.
            for (int i = 1; i < pages.getAdapter().getCount(); i++) {
                pages.setCurrentItem(i);
                settle(300);
            }
            print(guide.getClass().getName() + " (last page)", guide.getWindow().getDecorView());
            tap(pages, "立即进入");

            next(guide);
        } finally {
            server.stop();
        }
    }

    /** Opens the activity the last one started, lets it load from the server and prints it. */
    private static Activity next(Activity from) throws Exception {
        // Robolectric hands back and removes the intent the given activity last started. The
        // previous step must have started one, or the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The same intent is passed in so the new screen sees the caller's extras, and setup runs
        // it up to resumed.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(2000);
        print(type.getName(), activity.getWindow().getDecorView());
        return activity;
    }

    private static void settle(long millis) throws Exception {
        // Waits by wall clock while idling the main looper through await, then idles once more for
        // work the last wait posted. await fails at ten seconds, so millis must stay well below
        // 10000.
        long until = System.currentTimeMillis() + millis;
        TestShop.await(() -> System.currentTimeMillis() > until);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + screen);
        for (String t : texts) {
            System.out.println("   " + t);
        }
        // This is the run's latest toast, so one toast may be printed again under later screens.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   (toast) " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void collect(View v, List<String> into) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            into.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /** Clicks the shown view with this text, as a user's tap. */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by substring and ignores case, so the exact-text check below
        // picks the label itself.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && ((TextView) v).getText().toString().equals(text)) {
                System.out.println("-> tap \"" + text + "\"");
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" on the screen");
    }
}
