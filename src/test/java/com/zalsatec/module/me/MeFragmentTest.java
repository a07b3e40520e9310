/*
 * Tests the me tab inside MainActivity and the person-info screens. openMeTab taps the tab and
 * waits until the fragment, found by its class-name tag, is visible. The first test seeds an
 * unpaid order before launch, then checks the member figures and order badges, and that each entry
 * starts exactly one screen. The other tests cover the signed-out view, a nickname change followed
 * by logout, the refusal of an unchanged nickname, and the upgrade offer on the person-info
 * screen.
 */
package com.zalsatec.module.me;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.me.activity.AddressActivity;
import com.zalsatec.module.me.activity.ModifyNameActivity;
import com.zalsatec.module.me.activity.MyBalanceActivity;
import com.zalsatec.module.me.activity.PresonInfoActivity;
import com.zalsatec.module.me.fragement.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab and the person info (nickname, logout, version check). */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends MeTest {

    private MeFragment openMeTab(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.act_main_me));
        // A one-element array lets the lambda store the fragment it finds, since a lambda may only
        // capture effectively final locals.
        MeFragment[] me = new MeFragment[1];
        // Waiting for isVisible as well as for the fragment's presence ensures its views are
        // attached before the test reads its fields.
        await(() -> (me[0] = (MeFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MeFragment.class.getName())) != null && me[0].isVisible());
        return me[0];
    }

    @Test
    public void showsMemberBalanceAndOrderCountsAndOpensEntries() throws Exception {
        // The order is added before sign-in and launch, so the first load counts it. With
        // order_status 0 and no goods, it drives the pay badge to 1.
        JsonObject order = new JsonObject();
        order.addProperty("uid", "101");
        order.addProperty("order_status", 0);
        order.add("order_goods", new JsonArray());
        server.list("orders").add(order);
        TestShop.signIn("me-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeFragment me = openMeTab(main);

        // The member data arrives asynchronously; the balance is awaited in its formatted form "¥
        // 100.00".
        await(() -> "¥ 100.00".equals(me.tv_balance.getText().toString()));
        assertEquals("小米", me.tv_name.getText().toString());
        assertEquals("20", me.tv_point.getText().toString());
        await(() -> "一级分销商".equals(me.tv_level.getText().toString()));
        await(() -> "1".equals(me.tv_pay_num.getText().toString()));
        assertEquals(View.VISIBLE, me.tv_pay_num.getVisibility());
        // No order is in the deliver state, so that badge is hidden rather than showing 0.
        await(() -> me.tv_deliver_num.getVisibility() == View.GONE);

        tap(me.ll_balance);
        assertEquals(MyBalanceActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A second getNextStartedActivity returning null proves one tap started exactly one
        // screen.
        assertNull(shadowOf(main).getNextStartedActivity()); // one tap, one screen
        assertEquals("退款", me.tv_finish.getText().toString());
        tap(me.tv_finish);
        Intent refunds = shadowOf(main).getNextStartedActivity();
        // The refund entry passes state 4; the default of -1 makes a missing extra fail.
        assertEquals(4, refunds.getIntExtra("state", -1));
        assertNull(shadowOf(main).getNextStartedActivity());
        GridView tabs = me.tab_list;
        // getView(3, null, tabs) builds the grid's fourth item fresh from the adapter, and that
        // item is tapped as the address entry.
        tap(tabs.getAdapter().getView(3, null, tabs)); // 收货地址
        assertEquals(AddressActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutShowsTheLoginEntry() throws Exception {
        TestShop.signIn("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeFragment me = openMeTab(main);
        assertEquals(View.VISIBLE, me.ll_nologin.getVisibility());
        assertEquals(View.GONE, me.ll_haslogin.getVisibility());
        // The entry grid still holds 6 items while signed out.
        assertEquals(6, me.tab_list.getAdapter().getCount());
    }

    @Test
    public void changesTheNicknameAndLogsOut() throws Exception {
        // Runs under MeTest's sign-in as "me-token", whose nickname and phone the screen shows.
        PresonInfoActivity info = Robolectric.buildActivity(PresonInfoActivity.class).setup().get();
        TextView name = info.findViewById(R.id.tv_name);
        await(() -> "小米".equals(name.getText().toString()));
        assertEquals("13800138001", text(info, R.id.tv_phone));

        tap(info.findViewById(R.id.ll_name));
        Intent started = shadowOf(info).getNextStartedActivity();
        // The current nickname travels to ModifyNameActivity as the "name" extra, which
        // sameNicknameIsNotSent relies on.
        assertEquals("小米", started.getStringExtra("name"));
        ModifyNameActivity modify = Robolectric.buildActivity(ModifyNameActivity.class, started).setup().get();
        ((EditText) modify.findViewById(R.id.edt_name)).setText("大米");
        tap(modify.findViewById(R.id.tv_save));
        await(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new nickname is checked on the server's users row for the same token.
        assertEquals("大米", server.find("users", "token", "me-token").get("nick_name").getAsString());

        tap(info.findViewById(R.id.tv_exit));
        // Logout is checked right after the tap with no await: the local sign-out and finish
        // happen at once.
        assertFalse(AccountUtil.isLogin());
        assertTrue(info.isFinishing());
    }

    @Test
    public void sameNicknameIsNotSent() throws Exception {
        Intent intent = new Intent().putExtra("name", "小米");
        ModifyNameActivity modify = Robolectric.buildActivity(ModifyNameActivity.class, intent).setup().get();
        tap(modify.findViewById(R.id.tv_save));
        // Saving the unchanged name only toasts, and the screen stays open.
        assertEquals("与原昵称一致，无需修改", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
    }

    @Test
    public void newerVersionOffersTheDownload() throws Exception {
        JsonObject upgrade = server.find("app_versions", "app_type", "Android");
        // The server's version is raised and a download address set before the screen is built,
        // since it checks on setup.
        upgrade.addProperty("version_number", "1.1");
        upgrade.addProperty("download_address", "https://download.example/shop.apk");
        PresonInfoActivity info = Robolectric.buildActivity(PresonInfoActivity.class).setup().get();
        TextView version = info.findViewById(R.id.tv_version);
        // The version row changes its text once the check answers, so the prefix is awaited before
        // the row is tapped.
        await(() -> version.getText().toString().startsWith("最新版本"));
        tap(info.findViewById(R.id.ll_version));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the presence of the update button is checked; it is not tapped here.
        assertTrue(dialog.findViewById(R.id.tv_update) != null);
    }
}
