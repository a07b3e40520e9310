/*
 * Tests the commit-order screen opened with the extras the cart's settle puts. The cart holds skus
 * 1 and 2 with quantities 2 and 1, so the goods total 39 × 2 + 88 = 166. open() builds the screen
 * and waits until its order data has loaded and its price has moved off 166. The tests then click
 * the address, coupon, pay and delivery rows and the submit button. They check the screen's text
 * and dialogs and the server's orders, cart and member_coupons tables.
 */
package com.zalsatec.module.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.me.activity.AddressActivity;
import com.zalsatec.module.me.activity.OrderPayActivity;
import com.zalsatec.module.me.bean.AddressBean;
import com.zalsatec.module.order.activity.CommitOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The commit-order screen as the cart's settle opens it: address, coupon, totals, remark, submit. */
@RunWith(RobolectricTestRunner.class)
public class CommitOrderTest extends TestShop {

    @Before
    public void setUp() throws Exception {
        // The same two cart rows as in the cart tests, so an order can be placed from them.
        server.db.add("cart", new JsonParser().parse("[{'cart_id':1,'uid':'1001','goods_id':1,'sku_id':1,'num':2},"
                + "{'cart_id':2,'uid':'1001','goods_id':2,'sku_id':2,'num':1}]"));
        TestShop.signIn("tok-cart");
    }

    /** Opens the screen with the extras the cart's settle puts. */
    private CommitOrderActivity open() throws Exception {
        // The skus JSON asks for 2 of sku 1 and 1 of sku 2, as the cart would after settling.
        Intent intent = new Intent().putExtra("skus",
                "{\"goods_sku_list\":\"1:2,2:1\",\"friendbuy_master_id\":\"0\",\"order_type\":1,\"order_tag\":2}");
        CommitOrderActivity activity = Robolectric.buildActivity(CommitOrderActivity.class, intent).setup().get();
        // The price starts at the undiscounted 166. Waiting until it differs means the screen's
        // coupon has already been applied before any check.
        TestShop.await(() -> activity.priceStr != null && activity.commitOrderDataBean != null
                && !activity.priceStr.equals("166"));
        return activity;
    }

    private JsonArray orders() {
        // Reads the table on every call, so an await sees rows that were added since.
        return server.list("orders");
    }

    @Test
    public void choosesCouponAndSubmitsTheOrderThenOpensPayment() throws Exception {
        // Adds coupon 4 for user 1001: 20 off orders of at least 100, in state 1, with an end_time
        // far ahead.
        server.list("member_coupons").add(new JsonParser().parse("{'coupon_id':4,'uid':'1001','money':'20.00',"
                + "'at_least':'100.00','range_type':1,'state':1,'start_time':0,'end_time':1893000000}"));
        CommitOrderActivity activity = open();
        assertEquals("收货人:Li Lei", activity.tv_name.getText().toString());
        assertEquals("3", activity.tv_total_num.getText().toString());
        // The total is 156, which is 10 below the goods' 166, and 3 is the item count 2 + 1.
        assertEquals("156", activity.tv_total_price.getText().toString());

        activity.ll_coupons.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Row 1 of the coupon dialog is coupon 4, and confirming it lowers the total to 166 − 20 =
        // 146.
        Orders.row(dialog.findViewById(R.id.rv_list), 1).performClick();
        dialog.findViewById(R.id.tv_commit).performClick();
        TestShop.await(() -> "146".equals(activity.tv_total_price.getText().toString()));

        activity.edt_message.setText("Leave at the door");
        activity.tv_commit.performClick();
        // A placed order also removes the ordered rows from the cart, so the wait covers both
        // writes.
        TestShop.await(() -> orders().size() == 1 && server.db.getAsJsonArray("cart").size() == 0);
        JsonObject order = orders().get(0).getAsJsonObject();
        assertEquals("146.00", order.get("pay_money").getAsString());
        assertEquals("Leave at the door", order.get("buyer_message").getAsString());
        assertEquals("Li Lei", order.get("receiver_name").getAsString());
        // Using the coupon moves it on the server from state 1 to 2.
        assertEquals(2, server.find("member_coupons", "coupon_id", "4").get("state").getAsInt());

        // The pay screen gets the order's out_trade_no as "no" and its order_id as "id".
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.get("out_trade_no").getAsString(), pay.getStringExtra("no"));
        assertEquals(order.get("order_id").getAsString(), pay.getStringExtra("id"));
    }

    @Test
    public void withoutAddressAsksForOneThenUsesThePickedAddress() throws Exception {
        // An empty addresses table replaces the seeded one, so the screen loads with no address.
        server.db.add("addresses", new JsonArray());
        CommitOrderActivity activity = open();
        // With no address, the screen shows the add-address row and refuses to submit.
        assertEquals(View.VISIBLE, activity.ll_address.getVisibility());
        activity.tv_commit.performClick();
        assertEquals("请新增收货地址", ShadowToast.getTextOfLatestToast());

        activity.ll_address.performClick();
        // The address row opens the address screen in select mode.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("select", pick.getStringExtra("type"));
        // The address as added and picked on the address screen.
        String added = "{'id':'2','uid':'1001','consigner':'Han Meimei','mobile':'13900000000',"
                + "'address_info':'上海市 上海市 浦东新区','address':'世纪大道 2 号','is_default':1}";
        server.db.getAsJsonArray("addresses").add(new JsonParser().parse(added));
        // The picked address comes back as an AddressBean under "address_date". It is also added
        // to the server so the order can use it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("address_date", new Gson().fromJson(added, AddressBean.class)));
        assertEquals("Han Meimei", activity.tv_name.getText().toString());

        activity.tv_commit.performClick();
        TestShop.await(() -> orders().size() == 1);
        assertEquals("Han Meimei", orders().get(0).getAsJsonObject().get("receiver_name").getAsString());
    }

    @Test
    public void aRefusedOrderSaysWhy() throws Exception {
        CommitOrderActivity activity = open();
        // The address disappears after the screen has loaded, so it is the server that refuses the
        // order, and the screen shows the server's reason.
        server.db.add("addresses", new JsonArray()); // the address was deleted meanwhile
        activity.tv_commit.performClick();
        TestShop.await(() -> "请选择收货地址".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, orders().size());
    }

    @Test
    public void aPayDialogClosedByTouchingOutsideDoesNotStandInForTheDeliveryDialog() throws Exception {
        CommitOrderActivity activity = open();
        activity.ll_pay_type.performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("支付方式", ((TextView) pay.findViewById(R.id.tv_tishi)).getText().toString());
        // Cancelling stands in for a touch outside the dialog. Idling lets the cancel handling run
        // before the next click.
        pay.cancel(); // what a touch outside does
        shadowOf(Looper.getMainLooper()).idle();
        // The delivery row must open its own dialog titled for delivery, not bring back the
        // cancelled pay dialog.
        activity.ll_express_type.performClick();
        Dialog express = ShadowDialog.getLatestDialog();
        assertEquals("配送服务", ((TextView) express.findViewById(R.id.tv_tishi)).getText().toString());
    }

    @Test
    public void discountedGoodsAreOrderedWithoutTheHiddenCoupon() throws Exception {
        // The goods page's extras for goods on a discount, which take no coupon.
        Intent intent = new Intent().putExtra("skus",
                "{\"goods_sku_list\":\"1:2,2:1\",\"friendbuy_master_id\":\"0\",\"order_type\":1,\"order_tag\":2}")
                .putExtra("hasDiscount", true);
        // Passing hasDiscount hides the coupon row, so no coupon can be chosen.
        CommitOrderActivity activity = Robolectric.buildActivity(CommitOrderActivity.class, intent).setup().get();
        TestShop.await(() -> activity.commitOrderDataBean != null);
        assertEquals(View.GONE, activity.ll_coupons.getVisibility());

        activity.tv_commit.performClick();
        TestShop.await(() -> orders().size() == 1);
        JsonObject order = orders().get(0).getAsJsonObject();
        // The order goes through with no coupon money at the full 166.00, and coupon 3 stays in
        // state 1, unused.
        assertEquals("0.00", order.get("coupon_money").getAsString());
        assertEquals("166.00", order.get("pay_money").getAsString());
        assertEquals(1, server.find("member_coupons", "coupon_id", "3").get("state").getAsInt());
    }
}
