package com.zalsatec.module.me;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.me.activity.BalanceRechargeActivity;
import com.zalsatec.module.me.activity.MyBalanceActivity;
import com.zalsatec.module.me.activity.RechargePayActivity;
import com.zalsatec.module.me.activity.WithdrawalRecodeActivity;
import com.zalsatec.module.me.activity.WithdrawalActivity;
import com.zalsatec.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.zalsatec.module.me.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The balance, the withdraw to a withdraw account and the balance records. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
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
    public void withdrawsFromTheBalance() throws Exception {
        ActivityController<MyBalanceActivity> ctl = Robolectric.buildActivity(MyBalanceActivity.class).setup();
        MyBalanceActivity balance = ctl.get();
        TestShop.await(() -> "100.00".equals(text(balance.getWindow().getDecorView(), R.id.tv_balance)));
        assertEquals(View.VISIBLE, balance.findViewById(R.id.ll_nodata).getVisibility());

        tap(balance.findViewById(R.id.tv_withdrawal));
        WithdrawalActivity w = Robolectric.buildActivity(WithdrawalActivity.class,
                shadowOf(balance).getNextStartedActivity()).setup().get();
        View root = w.getWindow().getDecorView();
        TestShop.await(() -> "支付宝zs@example.com".equals(text(root, R.id.tv_account))
                && "100.00".equals(text(root, R.id.tv_money)) && text(root, R.id.tv_desc).length() > 0);
        assertEquals("最低提现金额为10元，必须为10的整倍数", text(root, R.id.tv_desc));

        EditText amount = w.findViewById(R.id.edt_month);
        amount.setText("15");
        tap(w.findViewById(R.id.tv_commit));
        assertEquals("提现金额必须是10的整数倍", ShadowToast.getTextOfLatestToast());
        amount.setText("30");
        tap(w.findViewById(R.id.tv_commit));
        TestShop.await(w::isFinishing);
        assertEquals("已提交申请，等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("70.00", server.find("users", "token", "me-token").get("balance").getAsString());
        assertEquals("30.00", server.db.getAsJsonArray("withdraw_records").get(0).getAsJsonObject().get("cash").getAsString());

        ctl.pause().resume();
        LinearLayout records = balance.findViewById(R.id.ll_content);
        TestShop.await(() -> records.getChildCount() == 1 && "70.00".equals(text(balance.getWindow().getDecorView(), R.id.tv_balance)));
        assertEquals("提现", text(records.getChildAt(0), R.id.tv_name));
        assertEquals("-30.00", text(records.getChildAt(0), R.id.tv_price));

        tap(balance.findViewById(R.id.tv_recode));
        WithdrawalRecodeActivity recode = Robolectric.buildActivity(WithdrawalRecodeActivity.class,
                shadowOf(balance).getNextStartedActivity()).setup().get();
        LinearLayout asked = recode.findViewById(R.id.ll_content);
        TestShop.await(() -> asked.getChildCount() == 1);
        assertEquals("¥30.00", text(asked.getChildAt(0), R.id.tv_price));
        assertEquals("已申请", text(asked.getChildAt(0), R.id.tv_type));
    }

    @Test
    public void rechargeMakesAnUnpaidOrderAndOpensItsPayment() throws Exception {
        BalanceRechargeActivity r = Robolectric.buildActivity(BalanceRechargeActivity.class).setup().get();
        ((EditText) r.findViewById(R.id.tv_money)).setText("0");
        tap(r.findViewById(R.id.tv_commit));
        assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.tv_money)).setText("50");
        tap(r.findViewById(R.id.tv_commit));
        Intent[] pay = new Intent[1];
        TestShop.await(() -> (pay[0] = shadowOf(r).getNextStartedActivity()) != null);
        assertEquals(RechargePayActivity.class.getName(), pay[0].getComponent().getClassName());
        JsonObject order = server.db.getAsJsonArray("recharges").get(0).getAsJsonObject();
        assertEquals(order.get("out_trade_no").getAsString(), pay[0].getStringExtra("payNo"));
        assertEquals("50.00", order.get("recharge_money").getAsString());
        assertEquals(0, order.get("pay_status").getAsInt());
    }

    @Test
    public void moreThanTheBalanceIsRefused() throws Exception {
        WithdrawalActivity w = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        TestShop.await(() -> "100.00".equals(text(w.getWindow().getDecorView(), R.id.tv_money)));
        ((EditText) w.findViewById(R.id.edt_month)).setText("200");
        tap(w.findViewById(R.id.tv_commit));
        assertEquals("可提现金额最大为100.00", ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());
    }
}
