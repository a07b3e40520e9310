/*
 * Drives the registration screens under Robolectric against the shared test server. It covers
 * account registration reached from the login screen through the chooser, phone registration with
 * the SMS code read back from the server's store, and the refusal of empty fields. Clicks only
 * record the intents they start, so each next activity is built by hand from that intent. setUp
 * clears the home-refresh flag so a test can show that registration set it. tearDown signs out
 * with an empty token so no session carries into the next test.
 */
package com.zalsatec.module.accounts;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.classes.genneral.application.AppInitor;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.classes.genneral.utils.CodeUtil;
import com.zalsatec.module.accounts.activity.LoginActivity;
import com.zalsatec.module.accounts.activity.RegisterAccountActivity;
import com.zalsatec.module.accounts.activity.RegisterPhoneActivity;
import com.zalsatec.module.accounts.activity.RegisterSelectActivity;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.me.activity.PresonInfoActivity;
import com.zalsatec.module.me.fragement.MeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends TestShop {

    @Before
    public void setUp() throws Exception {
        // Cleared first so that the later assertion that the flag is true can only pass if this
        // test's registration set it.
        AppInitor.NEED_REFRESH_HOME = false;
    }

    @After
    public void tearDown() {
        // An empty token leaves the app signed out for the next test, whether this one passed or
        // failed.
        TestShop.signIn("");
    }

    @Test
    public void registerByAccountWithAgreement() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_select_register).performClick();
        // Robolectric does not launch the started activity, so the chooser is built from this
        // recorded intent and receives the extras the login screen sent.
        Intent select = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterSelectActivity.class.getName(), select.getComponent().getClassName());
        RegisterSelectActivity chooser = Robolectric.buildActivity(RegisterSelectActivity.class, select).setup().get();
        chooser.findViewById(R.id.tv_account_register).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();

        RegisterAccountActivity act = Robolectric.buildActivity(RegisterAccountActivity.class, next).setup().get();
        act.tv_agreement.performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The title check ties the agreement link to the dialog it opens rather than to any other
        // dialog.
        assertEquals("用户注册协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());

        act.edt_account.setText("lisi");
        // The first step reveals the password section only after an account name is filled in.
        act.tv_next.performClick();
        assertEquals(View.VISIBLE, act.rl_check_password.getVisibility());
        act.edt_pwd.setText("pw5678");
        act.edt_again_pwd.setText("pw5678");
        // The screen checks the typed code against the one CodeUtil holds, so reading the same
        // instance always gives a matching code.
        act.edt_code.setText(CodeUtil.getInstance().getCode());
        act.tv_commit.performClick();
        // Commit is asynchronous, and the activity finishing marks the end of the request and its
        // handling.
        TestShop.await(act::isFinishing);

        JsonObject user = server.find("users", "user_name", "lisi");
        assertNotNull(user);
        assertEquals(user.get("token").getAsString(), AccountUtil.getToken());
        assertTrue(AppInitor.NEED_REFRESH_HOME);
        // Besides saving the server's token, a successful registration closes the login and
        // chooser screens below it.
        assertTrue(login.isFinishing() && chooser.isFinishing());
    }

    @Test
    public void registerByPhone() throws Exception {
        RegisterPhoneActivity act = Robolectric.buildActivity(RegisterPhoneActivity.class,
                new Intent().putExtra("phone", "13900139000")).setup().get();
        // Registering is refused until a code was asked for.
        act.tv_commit.performClick();
        assertEquals("请获点击取验证码", ShadowToast.getTextOfLatestToast());
        // Lets the agreement that the screen asks for on opening arrive first.
        long settled = System.currentTimeMillis() + 300;
        TestShop.await(() -> System.currentTimeMillis() > settled);
        act.tv_getcode.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        TestShop.await(() -> !progress.isShowing());
        // Takes the first stored code, which relies on this test having sent only one code.
        JsonObject sms = server.db.getAsJsonArray("sms_codes").get(0).getAsJsonObject();
        act.edt_code.setText(sms.get("code").getAsString());
        act.edt_pwd.setText("pw5678");
        act.edt_again_pwd.setText("pw5678");
        act.tv_commit.performClick();
        TestShop.await(act::isFinishing);

        JsonObject user = server.find("users", "user_tel", "13900139000");
        assertNotNull(user);
        assertEquals(user.get("token").getAsString(), AccountUtil.getToken());
        // the new member's own pages: the phone in person info, the empty account on the me tab
        PresonInfoActivity info = Robolectric.buildActivity(PresonInfoActivity.class).setup().get();
        TestShop.await(() -> "13900139000".equals(((TextView) info.findViewById(R.id.tv_phone)).getText().toString()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.act_main_me).performClick();
        // Drains the main looper so the tab's fragment transaction has committed before the
        // fragment is looked up by its class-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentByTag(MeFragment.class.getName());
        TestShop.await(() -> "¥ 0.00".equals(me.tv_balance.getText().toString()));
    }

    @Test
    public void emptyFieldIsRefusedBeforeSending() throws Exception {
        RegisterAccountActivity act = Robolectric.buildActivity(RegisterAccountActivity.class).setup().get();
        act.tv_next.performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // GONE shows that the empty account kept the first step from advancing.
        assertEquals(View.GONE, act.rl_check_password.getVisibility());

        act.edt_account.setText("wangwu");
        act.tv_next.performClick();
        act.edt_code.setText(CodeUtil.getInstance().getCode());
        // Both password fields are left empty, so commit must stop at the password check even with
        // a valid code.
        act.tv_commit.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The fixed pause gives any wrongly sent request time to reach the server before the test
        // checks that no user row exists.
        Thread.sleep(200);
        assertEquals(null, server.find("users", "user_name", "wangwu"));
        assertFalse(act.isFinishing());
    }
}
