/*
 * Tests MainActivity's start-up version check. Each test first sets version_number on the server's
 * Android app_versions row, then builds the activity. For a newer version it expects an upgrade
 * dialog, taps update, and follows the started VIEW intent to the file the server serves. For
 * equal versions it waits a fixed time and expects no dialog at all.
 */
package com.zalsatec.module.home;

import android.app.Dialog;
import android.content.Intent;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.home.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's version check against the server (the tabs are in ScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class MainUpgradeTest extends TestShop {

    private void serverVersion(String version) {
        // The record is changed in place, so this must run before buildActivity; the check happens
        // while the activity sets up.
        server.find("app_versions", "app_type", "Android").addProperty("version_number", version);
    }

    @Test
    public void newerVersionShowsTheUpgradeDialogWhoseUpdateOpensTheServersFile() throws Exception {
        serverVersion("1.1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version reply comes back asynchronously, so the dialog is awaited rather than read
        // right after setup.
        TestShop.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_update).performClick();

        assertFalse(dialog.isShowing());
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url() + "/files/zalsatec.apk", view.getDataString());
        // Opening the URL proves the server really serves the file. read returns -1 at end of
        // stream, so >= 0 requires at least one byte.
        try (InputStream in = new URL(view.getDataString()).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        serverVersion("1.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Nothing signals that no dialog will come, so the test waits 1.5 seconds of wall time to
        // give the check its chance before asserting that none was shown.
        long until = System.currentTimeMillis() + 1500;
        TestShop.await(() -> System.currentTimeMillis() > until);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theSameVersionWrittenLongerShowsNoDialog() throws Exception {
        // the installed version is 1.0: "1.0.0" is the same version, though longer as text
        serverVersion("1.0.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        long until = System.currentTimeMillis() + 1500;
        TestShop.await(() -> System.currentTimeMillis() > until);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
