package com.zalsatec.module.order;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalsatec.server.ShopServer;

import java.util.Locale;

/** Puts orders of the seed user into the stand-in server's store, shaped as its orderCreate writes them. */
public class Orders {

    /** An order of num pieces of the goods, in the given state (0 unpaid ... 5 closed). */
    public static JsonObject add(ShopServer server, int id, int status, String goodsId, int num) {
        if (!server.db.has("orders")) {
            server.db.add("orders", new JsonArray());
        }
        JsonObject goods = server.find("goods", "goods_id", goodsId);
        String money = String.format(Locale.ROOT, "%.2f", goods.get("price").getAsDouble() * num);
        JsonObject order = new JsonParser().parse("{\"order_type_name\":\"普通订单\",\"payment_type\":1,"
                + "\"shipping_type_name\":\"快递配送\",\"coupon_money\":\"0.00\",\"point_money\":\"0.00\",\"point\":0,"
                + "\"shipping_money\":\"0.00\",\"user_platform_money\":\"0.00\",\"buyer_message\":\"\","
                + "\"receiver_name\":\"Li Lei\",\"receiver_mobile\":\"13800000000\","
                + "\"receiver_address\":\"浙江省 杭州市 西湖区 文三路 1 号\",\"is_evaluate\":0,\"is_refund\":0,\"uid\":\"1001\"}")
                .getAsJsonObject();
        order.addProperty("order_id", id);
        order.addProperty("order_no", String.format(Locale.ROOT, "2026%08d", id));
        order.addProperty("out_trade_no", String.format(Locale.ROOT, "T2026%08d", id));
        order.addProperty("order_status", status);
        order.addProperty("pay_status", status == 0 || status == 5 ? 0 : 2);
        order.addProperty("create_time", System.currentTimeMillis() / 1000 - 3600 + id);
        order.addProperty("order_money", money);
        order.addProperty("pay_money", money);
        order.addProperty("goods_money", money);
        JsonObject item = new JsonObject();
        item.addProperty("order_id", id);
        item.addProperty("order_goods_id", id * 100 + 1);
        item.addProperty("goods_id", goods.get("goods_id").getAsInt());
        item.addProperty("sku_id", goods.get("goods_id").getAsInt());
        item.addProperty("goods_name", goods.get("goods_name").getAsString());
        item.addProperty("sku_name", "");
        item.addProperty("price", goods.get("price").getAsString());
        item.addProperty("num", String.valueOf(num));
        item.addProperty("goods_money", money);
        item.addProperty("refund_status", 0);
        JsonArray items = new JsonArray();
        items.add(item);
        order.add("order_goods", items);
        server.db.getAsJsonArray("orders").add(order);
        return order;
    }
}
