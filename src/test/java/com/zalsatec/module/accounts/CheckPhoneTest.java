/*
 * Covers the phone check step of registering and logging in, and the login prompt a signed-out
 * user gets. CheckPhoneActivity checks the number's format at once, then asks the server whether
 * the number exists. Registering needs a new number and moves on with it; logging in needs a known
 * one.
 */
package com.zalsatec.module.accounts;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.module.accounts.activity.CheckPhoneActivity;
import com.zalsatec.module.accounts.activity.LoginActivity;
import com.zalsatec.module.accounts.activity.RegisterPhoneActivity;
import com.zalsatec.module.accounts.activity.RegisterSelectActivity;
import com.zalsatec.module.home.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckPhoneTest extends TestShop {

    @Test
    public void registerChecksThePhoneIsNew() throws Exception {
        RegisterSelectActivity chooser = Robolectric.buildActivity(RegisterSelectActivity.class).setup().get();
        chooser.findViewById(R.id.tv_phone_register).performClick();
        // The chooser's started intent is reused so the check screen opens as it would from there.
        CheckPhoneActivity act = Robolectric.buildActivity(CheckPhoneActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();

        // A seven-digit number fails the format check before any request, so the toast is there
        // without waiting.
        act.edt_phone.setText("1380013");
        act.findViewById(R.id.tv_next).performClick();
        assertEquals("您输入的手机号码不正确，请确认手机号码", ShadowToast.getTextOfLatestToast());

        act.edt_phone.setText("13800138000");
        act.findViewById(R.id.tv_next).performClick();
        // The seeded user's number already exists, so registration stops with no screen started.
        TestShop.await(() -> "该手机号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(act).getNextStartedActivity());

        act.edt_phone.setText("13900139000");
        act.findViewById(R.id.tv_next).performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value is kept from the call
        // that found it.
        TestShop.await(() -> (next[0] = shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(RegisterPhoneActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("13900139000", next[0].getStringExtra("phone"));
    }

    @Test
    public void loginOfUnknownPhoneIsRefused() throws Exception {
        CheckPhoneActivity act = Robolectric.buildActivity(CheckPhoneActivity.class,
                new Intent().putExtra("type", "login")).setup().get();
        act.edt_phone.setText("13900139000");
        act.findViewById(R.id.tv_next).performClick();
        TestShop.await(() -> "该手机号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void loggedOutUserIsAskedToLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.act_main_me).performClick();
        // Idle so the me tab's fragment is shown before its order button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_all_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ToLoginDialog);
        assertTrue(dialog.isShowing());
        // The dialog's login button must start LoginActivity from the main screen.
        dialog.findViewById(R.id.tv_login).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
