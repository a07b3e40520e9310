/*
 * Tests the splash screen's start paths. On a first start it shows the agreement dialog. Agreeing
 * stores is_agree_agreement and opens the guide, and refusing ends the process without storing
 * anything. The dialog's privacy link opens the web page, and a later start with the flags already
 * stored waits three seconds and opens the main screen. One test checks that the web page's script
 * bridges are removed when the page follows a link elsewhere.
 */
package com.zalsatec.module.welcome;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.me.activity.WebActivity;
import com.zalsatec.module.welcome.activity.SplashActivity;
import com.zalsatec.module.welcome.activity.WelcomeGuideActivity;
import com.zalsatec.module.welcome.dialog.AgreementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends TestShop {

    /**
     * The stored preferences decide which path the splash takes, so tests set them before calling
     * this.
     */
    private SplashActivity openSplash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstStartAgreeingIsRememberedAndOpensTheGuide() {
        SplashActivity splash = openSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no stored agreement, the dialog is up as soon as the splash is set up.
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());

        dialog.findViewById(R.id.tv_agree).performClick();

        assertFalse(dialog.isShowing());
        // Agreeing stores the flag, hides the dialog, starts the guide and finishes the splash.
        assertEquals(true, SPUtils.get("is_agree_agreement", false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreementLinkOpensThePolicyPage() {
        SplashActivity splash = openSplash();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Clicks the ClickableSpan over the first character of the privacy-policy title inside the
        // agreement text.
        int at = text.toString().indexOf("《隐私政策》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);

        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The type extra "privacy_policy" is what gives the opened page its privacy-policy title.
        assertEquals("privacy_policy", web.getStringExtra("type"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.id_title)).getText().toString());
    }

    /** The page's bridge objects stay with the page the screen opened; a link elsewhere has none. */
    @Test
    public void aLinkFromThePolicyPageLoadsWithoutTheAppsBridge() {
        // The URL is empty so that only the type and title drive the page.
        Intent web = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "").putExtra("title", "隐私政策").putExtra("type", "privacy_policy");
        WebView view = Robolectric.buildActivity(WebActivity.class, web).setup().get().findViewById(R.id.wv_web);
        // The page opened for the policy carries the JSObject bridge.
        assertNotNull(shadowOf(view).getJavascriptInterface("JSObject"));
        // Once the page follows a link to another host, both JSObject and JS0bjectShop must be
        // gone.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://elsewhere.example/page");
        assertNull(shadowOf(view).getJavascriptInterface("JSObject"));
        assertNull(shadowOf(view).getJavascriptInterface("JS0bjectShop"));
    }

    /** Refusing ends the process (System.exit), caught here so the test run goes on. */
    @Test
    public void refusingLeavesTheAppAndIsNotRemembered() {
        openSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Installs a security manager that turns System.exit into a SecurityException.
        // checkPermission allows everything, so setting and restoring managers still works.
        SecurityManager before = System.getSecurityManager();
        // Starts at -1, so the check below proves exit was called, and called with 0.
        final int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            dialog.findViewById(R.id.tv_close).performClick();
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            // Restores the earlier manager even if the click throws, so later tests can exit
            // normally.
            System.setSecurityManager(before);
        }
        assertEquals(0, exit[0]);
        assertFalse(dialog.isShowing());
        // Refusing closes the dialog and does not store agreement.
        assertEquals(false, SPUtils.get("is_agree_agreement", false));
    }

    @Test
    public void laterStartWaitsThreeSecondsAndOpensTheMainScreen() {
        // Storing agreement and turning off the guide flag skips the dialog and the guide.
        SPUtils.put("is_agree_agreement", true);
        SPUtils.put("to_guide10001300", false);
        SplashActivity splash = openSplash();
        assertNull(ShadowDialog.getLatestDialog());
        // Nothing starts before the delay runs out.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Moving the looper clock three seconds forward runs the delayed start of the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
