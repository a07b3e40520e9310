/*
 * Drives the account-and-password, phone-and-code and WeChat login paths against the test server
 * and checks what a sign-in leaves behind. A successful login must replace the seed user's token
 * with a new one and save it as the account's token. It must also put that token in the parameters
 * sent with each post and raise AppInitor.NEED_REFRESH_HOME. setUp lowers that flag and tearDown
 * clears the token, since the flag and the interceptor parameters are static and outlive a test.
 */
package com.zalsatec.module.accounts;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.basic.data.http.NetworkInitor;
import com.zalsatec.basic.data.http.interceptor.GlobalApiParamInterceptor;
import com.zalsatec.classes.genneral.application.AppInitor;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.classes.genneral.utils.CodeUtil;
import com.zalsatec.module.accounts.activity.CheckPhoneActivity;
import com.zalsatec.module.accounts.activity.LoginAccountActivity;
import com.zalsatec.module.accounts.activity.LoginActivity;
import com.zalsatec.module.accounts.activity.LoginPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TestShop {

    @Before
    public void setUp() throws Exception {
        AppInitor.NEED_REFRESH_HOME = false;
    }

    @After
    public void tearDown() {
        TestShop.signIn("");
    }

    private JsonObject user(String mobile) {
        // Reads the user row from the server's users table by phone number, so tokens can be
        // compared with what the server issued.
        return server.find("users", "user_tel", mobile);
    }

    /** The token the app now sends with every post, from NetworkInitor's parameters. */
    private static String sentToken() throws Exception {
        // The interceptor is a private static field read by reflection, so renaming that field
        // breaks this helper.
        Field f = NetworkInitor.class.getDeclaredField("paramsInterceptor");
        f.setAccessible(true);
        return ((GlobalApiParamInterceptor) f.get(null)).getPostQueryParamsMap().get("token");
    }

    private void assertSignedIn(String token) throws Exception {
        // The seed token must have been replaced, which shows the server issued a new one.
        assertFalse(token.equals("tok-zhangsan"));
        assertEquals(token, AccountUtil.getToken());
        assertEquals(token, sentToken());
        assertTrue(AppInitor.NEED_REFRESH_HOME);
    }

    @Test
    public void loginByAccountAndPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login).performClick();
        LoginAccountActivity act = Robolectric.buildActivity(LoginAccountActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        act.edt_account.setText("zhangsan");
        act.edt_pwd.setText("abc123");
        // This test types the captcha upper-cased and the next one types it as given, so the check
        // has to accept both cases.
        act.edt_code.setText(CodeUtil.getInstance().getCode().toUpperCase());
        act.findViewById(R.id.tv_login).performClick();
        // The login screen finishing marks the end of the request; LoginActivity behind it must
        // close as well.
        TestShop.await(act::isFinishing);
        assertSignedIn(user("13800138000").get("token").getAsString());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginAccountActivity act = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        act.edt_account.setText("13800138000");
        act.edt_pwd.setText("wrong");
        act.edt_code.setText(CodeUtil.getInstance().getCode());
        act.findViewById(R.id.tv_login).performClick();
        TestShop.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
        assertFalse(AccountUtil.isLogin());
        // A failed attempt must leave the server's token for the user untouched.
        assertEquals("tok-zhangsan", user("13800138000").get("token").getAsString());
    }

    @Test
    public void loginByPhoneAndDynamicCode() throws Exception {
        CheckPhoneActivity check = Robolectric.buildActivity(CheckPhoneActivity.class,
                new Intent().putExtra("type", "login")).setup().get();
        check.edt_phone.setText("13800138000");
        check.findViewById(R.id.tv_next).performClick();
        Intent[] next = new Intent[1];
        // The intent is kept from the call that returned it, since the next call would give null.
        TestShop.await(() -> (next[0] = shadowOf(check).getNextStartedActivity()) != null);
        assertEquals(LoginPhoneActivity.class.getName(), next[0].getComponent().getClassName());

        LoginPhoneActivity act = Robolectric.buildActivity(LoginPhoneActivity.class, next[0]).setup().get();
        act.tv_getcode.performClick();
        // The button is disabled at once on click, before any reply.
        assertFalse(act.tv_getcode.isEnabled());
        // The progress dialog is taken right after the click; its closing marks the end of the
        // code request.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestShop.await(() -> !progress.isShowing());
        // Each test has a fresh server, so the first stored code is the one just sent.
        JsonElement sms = server.db.getAsJsonArray("sms_codes").get(0);
        assertEquals("13800138000", sms.getAsJsonObject().get("mobile").getAsString());
        // The count-down runs while the code is on its way.
        TestShop.await(() -> act.tv_getcode.getText().toString().matches("剩余\\d+s"));

        act.edt_code.setText(sms.getAsJsonObject().get("code").getAsString());
        act.findViewById(R.id.tv_login).performClick();
        TestShop.await(act::isFinishing);
        assertSignedIn(user("13800138000").get("token").getAsString());
        // After login the count-down is reset: the label is back and the button usable again.
        assertEquals("获取验证码", act.tv_getcode.getText().toString());
        assertTrue(act.tv_getcode.isEnabled());
    }

    @Test
    public void wrongDynamicCodeIsRefused() throws Exception {
        LoginPhoneActivity act = Robolectric.buildActivity(LoginPhoneActivity.class,
                new Intent().putExtra("phone", "13800138000")).setup().get();
        act.tv_getcode.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        TestShop.await(() -> !progress.isShowing());
        String code = server.db.getAsJsonArray("sms_codes").get(0).getAsJsonObject().get("code").getAsString();
        // Picks a six-digit code that cannot match: if the server issued 000000 the test types
        // 111111, otherwise 000000.
        act.edt_code.setText(code.equals("000000") ? "111111" : "000000");
        act.findViewById(R.id.tv_login).performClick();
        TestShop.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountUtil.isLogin());
    }

    @Test
    public void weChatSignInCancelledSignsNobodyIn() throws Exception {
        LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only the click happens here and no sign-in result ever arrives. The screen therefore
        // stays open, nothing is started, and the refresh flag keeps the false set in setUp.
        act.findViewById(R.id.ll_wx_login).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(act.isFinishing());
        assertNull(shadowOf(act).getNextStartedActivity());
        assertFalse(AccountUtil.isLogin());
        assertFalse(AppInitor.NEED_REFRESH_HOME);
    }
}
