/*
 * Pays seeded orders and a recharge through OrderPayActivity and RechargePayActivity with balance,
 * Alipay and WeChat. After each payment it checks the stored order status, the user's balance and
 * the PayFinishActivity that follows. Alipay's answer comes from PayTask.setNextResultForTest, and
 * with no result set the payment counts as cancelled. WeChat's answer is delivered by building
 * WXPayEntryActivity and calling onResp on it, as the app's WeChat entry point would be called.
 * Each test waits on server state or on a started activity, because payment replies arrive
 * asynchronously.
 */
package com.zalsatec.module.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.dialog.AdDialog;
import com.zalsatec.module.me.activity.OrderPayActivity;
import com.zalsatec.module.me.activity.RechargePayActivity;
import com.zalsatec.module.order.activity.OrderDetailActivity;
import com.zalsatec.module.order.activity.PayFinishActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalsatec.wxapi.WXPayEntryActivity;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The payment screens as commit order, my orders and recharge open them: balance, Alipay unpaid and paid, the finish page. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest extends TestShop {

    @Before
    public void setUp() throws Exception {
        TestShop.signIn("tok-cart");
    }

    /**
     * Opens the pay screen with the order's out_trade_no as "no" and its id as "id". It waits
     * until the amount left to pay, after any balance, shows as "¥" plus money.
     */
    private OrderPayActivity open(JsonObject order, String money) throws Exception {
        Intent intent = new Intent().putExtra("no", order.get("out_trade_no").getAsString())
                .putExtra("id", order.get("order_id").getAsString());
        OrderPayActivity activity = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        TextView shown = activity.findViewById(R.id.tv_money);
        TestShop.await(() -> ("¥" + money).equals(shown.getText().toString()));
        return activity;
    }

    private int status(int orderId) {
        return server.find("orders", "order_id", String.valueOf(orderId)).get("order_status").getAsInt();
    }

    @Test
    public void balanceCoveringTheOrderPaysItAndOpensTheFinishPage() throws Exception {
        // Order 1 is one piece of goods "1". The balance covers it, so "0.00" is left to pay out
        // of a 100.00 balance.
        OrderPayActivity activity = open(Orders.add(server, 1, 0, "1", 1), "0.00");
        assertEquals("¥100.00", ((TextView) activity.findViewById(R.id.tv_balance_money)).getText().toString());

        Orders.tap(activity.findViewById(R.id.tv_commit));
        TestShop.await(() -> status(1) == 1);
        // 100.00 minus the order's 39.00 leaves 61.00 on the user's stored balance.
        assertEquals("61.00", server.find("users", "uid", "1001").get("balance").getAsString());
        // peek waits without consuming the intent, so getNextStartedActivity below still finds it.
        TestShop.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayFinishActivity.class.getName(), finish.getComponent().getClassName());
        // The seeded out_trade_no is 'T2026%08d', so order 1 gives "T202600000001".
        assertEquals("T202600000001", finish.getStringExtra("out_trade_no"));
        // the order's detail shows when it was paid
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", "1")).setup().get();
        // The pay time is expected to start with today's ISO date (yyyy-MM-dd), as written when
        // the balance payment went through.
        TestShop.await(() -> detail.tv_pay_time.getText().toString().startsWith(LocalDate.now().toString()));
    }

    @Test
    public void alipayLeftUnpaidKeepsTheOrderUnpaid() throws Exception {
        // Two pieces of goods "2" make 176.00. The 100.00 balance leaves 76.00 to pay.
        OrderPayActivity activity = open(Orders.add(server, 2, 0, "2", 2), "76.00");
        // Switching the balance off puts the full 176.00 back on the amount to pay.
        Orders.tap(activity.findViewById(R.id.iv_swith));
        assertEquals("¥176.00", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        Orders.tap(activity.findViewById(R.id.iv_alipay));
        Orders.tap(activity.findViewById(R.id.tv_commit));

        // No PayTask result was set, so Alipay reports a cancellation. The order stays unpaid and
        // no finish page opens.
        TestShop.await(() -> "用户已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, status(2));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void alipayPaidOpensTheFinishPageWhichOpensTheOrder() throws Exception {
        OrderPayActivity activity = open(Orders.add(server, 3, 0, "2", 2), "76.00");
        Orders.tap(activity.findViewById(R.id.iv_swith));
        Orders.tap(activity.findViewById(R.id.iv_alipay));
        // Must be set before the commit tap, because the pay call made by that tap takes this
        // result.
        PayTask.setNextResultForTest("9000");
        Orders.tap(activity.findViewById(R.id.tv_commit));

        TestShop.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayFinishActivity.class.getName(), finish.getComponent().getClassName());

        PayFinishActivity page = Robolectric.buildActivity(PayFinishActivity.class, finish).setup().get();
        assertEquals("支付成功", ((TextView) page.findViewById(R.id.result)).getText().toString());
        // the shop's pay-finish advert pops up over the page
        TestShop.await(() -> ShadowDialog.getLatestDialog() instanceof AdDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, page.tv_chakan.getVisibility());
        page.tv_chakan.performClick();
        // The order id reaches the detail screen as a String extra.
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("order_id"));
    }

    @Test
    public void weChatPaysWhenWeChatAnswersPaid() throws Exception {
        OrderPayActivity activity = open(Orders.add(server, 4, 0, "2", 2), "76.00");
        Orders.tap(activity.findViewById(R.id.iv_swith));
        // With balance off and no Alipay chosen, committing goes through WeChat, and the server
        // records its pay channel.
        Orders.tap(activity.findViewById(R.id.tv_commit));
        TestShop.await(() -> server.find("orders", "order_id", "4").has("pay_channel"));
        assertEquals("NsWeixinpay", server.find("orders", "order_id", "4").get("pay_channel").getAsString());
        // WeChat answers through the app's WXPayEntryActivity once the user has paid.
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // A freshly built WXPayEntryActivity receiving ERR_OK is enough for the pay screen to open
        // the finish page.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        TestShop.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PayFinishActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRechargeIsPaidThroughAlipayToo() throws Exception {
        // Adds a recharges table to the store with one unpaid recharge of 50 for the seed user.
        server.db.add("recharges", new JsonParser().parse(
                "[{'out_trade_no':'R2026001','uid':'1001','recharge_money':'50','pay_status':0}]"));
        RechargePayActivity activity = Robolectric.buildActivity(RechargePayActivity.class,
                new Intent().putExtra("payNo", "R2026001")).setup().get();
        TextView money = activity.findViewById(R.id.tv_money);
        TestShop.await(() -> "¥50.00".equals(money.getText().toString()));
        Orders.tap(activity.findViewById(R.id.iv_alipay));
        PayTask.setNextResultForTest("9000");
        Orders.tap(activity.findViewById(R.id.tv_commit));
        // On a successful Alipay answer the recharge screen finishes.
        TestShop.await(activity::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
