package com.zalsatec.module.me;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.me.activity.AccountDetailActivity;
import com.zalsatec.module.me.activity.MyAccountActivity;
import com.zalsatec.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.zalsatec.module.me.Taps.tap;
import static com.zalsatec.module.me.Taps.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The withdraw accounts: added, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawAccountsTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestShop.start();
        TestShop.signIn("me-token");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void addsEditsAndDeletesAccounts() throws Exception {
        ActivityController<MyAccountActivity> ctl = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity list = ctl.get();
        LinearLayout content = list.findViewById(R.id.ll_content);
        TestShop.await(() -> content.getChildCount() == 1);
        assertEquals("zs@example.com", text(content.getChildAt(0), R.id.tv_account));

        tap(list.findViewById(R.id.tv_add_account));
        AccountDetailActivity add = Robolectric.buildActivity(AccountDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TestShop.await(() -> {
            tap(add.findViewById(R.id.tv_type));
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), "确定") != null;
        });
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("银行卡", text(add.getWindow().getDecorView(), R.id.tv_type));
        ((EditText) add.findViewById(R.id.edt_name)).setText("李四");
        ((EditText) add.findViewById(R.id.edt_phone)).setText("13900139000");
        ((EditText) add.findViewById(R.id.edt_bank)).setText("工商银行西湖支行");
        ((EditText) add.findViewById(R.id.edt_account)).setText("6222000011112222");
        tap(add.findViewById(R.id.tv_save));
        TestShop.await(add::isFinishing);
        JsonObject added = server.find("withdraw_accounts", "realname", "李四");
        assertEquals(1, added.get("account_type").getAsInt());
        assertEquals("6222000011112222", added.get("account_number").getAsString());

        ctl.pause().resume();
        TestShop.await(() -> content.getChildCount() == 2);
        tap(content.getChildAt(1).findViewById(R.id.tv_modify));
        AccountDetailActivity edit = Robolectric.buildActivity(AccountDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText bank = edit.findViewById(R.id.edt_bank);
        TestShop.await(() -> "工商银行西湖支行".equals(bank.getText().toString()));
        bank.setText("工商银行滨江支行");
        tap(edit.findViewById(R.id.tv_save));
        TestShop.await(edit::isFinishing);
        assertEquals("工商银行滨江支行", added.get("branch_bank_name").getAsString());

        tap(content.getChildAt(0).findViewById(R.id.tv_del));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        TestShop.await(() -> server.db.getAsJsonArray("withdraw_accounts").size() == 1);
        TestShop.await(() -> content.getChildCount() == 1);
        assertEquals("李四", text(content.getChildAt(0), R.id.tv_name));
    }
}
