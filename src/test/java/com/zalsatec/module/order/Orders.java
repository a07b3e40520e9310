/*
 * Helpers for the order tests: seeding an order into ShopServer's store, tapping in a way that
 * gets past the screens' click throttle, and reading rows from a laid-out RecyclerView. add
 * derives every money field from the stored goods price, so tests can predict the shown amounts.
 */
package com.zalsatec.module.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalsatec.server.ShopServer;

import java.util.Locale;

/** The cart and order tests' helpers: the seed user's orders in the store, taps, list rows. */
public class Orders {

    /** An order of the seed user for num pieces of the goods in the state (0 unpaid ... 5 closed), as orderCreate writes it. */
    public static JsonObject add(ShopServer server, int id, int status, String goodsId, int num) {
        // The goods row supplies the price and name copied into the order.
        JsonObject goods = server.find("goods", "goods_id", goodsId);
        // Locale.ROOT keeps '.' as the decimal sign whatever the default locale. A price of 88
        // with num 1 gives "88.00", and 88 with num 2 gives "176.00".
        String money = String.format(Locale.ROOT, "%.2f", goods.get("price").getAsDouble() * num);
        // Fields are derived from id: order_no and out_trade_no are id padded to 8 digits,
        // order_goods_id is id*100+1 (701 for 7) and create_time is an hour ago plus id.
        // pay_status is 0 for status 0 or 5 and 2 otherwise.
        JsonObject order = new JsonParser().parse(String.format(Locale.ROOT, "{'order_id':%d,'order_no':'2026%08d',"
                + "'out_trade_no':'T2026%08d','uid':'1001','order_status':%d,'pay_status':%d,'create_time':%d,"
                + "'order_type_name':'普通订单','payment_type':1,'shipping_type_name':'快递配送','order_money':'%s',"
                + "'pay_money':'%s','goods_money':'%s','coupon_money':'0.00','point_money':'0.00','point':0,"
                + "'shipping_money':'0.00','user_platform_money':'0.00','buyer_message':'','receiver_name':'Li Lei',"
                + "'receiver_mobile':'13800000000','receiver_address':'浙江省 杭州市 西湖区 文三路 1 号','is_evaluate':0,"
                + "'order_goods':[{'order_id':%d,'order_goods_id':%d,'goods_id':%s,'sku_id':%s,'goods_name':'%s',"
                + "'sku_name':'','price':'%s','num':'%d','goods_money':'%s','refund_status':0}]}",
                id, id, id, status, status == 0 || status == 5 ? 0 : 2, System.currentTimeMillis() / 1000 - 3600 + id,
                money, money, money, id, id * 100 + 1, goodsId, goodsId, goods.get("goods_name").getAsString(),
                goods.get("price").getAsString(), num, money)).getAsJsonObject();
        // The tests add fields to the returned object after this call and expect the server to
        // serve them.
        server.list("orders").add(order);
        return order;
    }

    /** Taps the view as a user does: the app's screens drop a tap within 500 ms of the one before. */
    public static void tap(View view) throws InterruptedException {
        // 510 ms clears the 500 ms window in which the screens drop a repeated tap.
        Thread.sleep(510);
        view.performClick();
    }

    /** The list's row i, once the list is laid out on a phone-sized screen. */
    public static View row(RecyclerView list, int i) {
        // A RecyclerView creates its row views only when measured and laid out. Exact specs of
        // 1080 by 1920 stand for the phone screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }
}
