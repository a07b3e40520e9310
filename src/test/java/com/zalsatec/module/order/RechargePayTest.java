package com.zalsatec.module.order;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonParser;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.me.activity.RechargePayActivity;
import com.zalsatec.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Paying a balance recharge as the recharge screen opens it, through the Alipay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RechargePayTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestShop.start();
        TestShop.signIn("tok-cart");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheRechargeAndAlipayPaidClosesTheScreen() throws Exception {
        server.db.add("recharges", new JsonParser().parse(
                "[{\"out_trade_no\":\"R2026001\",\"uid\":\"1001\",\"recharge_money\":\"50\",\"pay_status\":0}]"));
        RechargePayActivity activity = Robolectric.buildActivity(RechargePayActivity.class,
                new Intent().putExtra("payNo", "R2026001")).setup().get();
        TextView money = activity.findViewById(R.id.tv_money);
        TestShop.await(() -> "¥50.00".equals(money.getText().toString()));

        Thread.sleep(510);
        activity.findViewById(R.id.iv_alipay).performClick();
        PayTask.setNextResultForTest("9000");
        Thread.sleep(510);
        activity.findViewById(R.id.tv_commit).performClick();
        TestShop.await(activity::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
