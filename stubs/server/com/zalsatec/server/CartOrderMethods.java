/*
 * Serves the shop's cart, checkout, payment, order, refund, logistics and evaluation calls from
 * in-memory JSON lists, checking the owner of each row against the signed-in user's uid. Prices
 * come from goods(), which reads a sku's own price from the goods' sku_list, and calculate() does
 * the sums for both orderCalculate and orderCreate. Orders move through the numbered states 0 to 5
 * (unpaid, paid, shipped, received, done, closed). view() sends out copies with the state name and
 * actions added. Paying only produces payment parameters, which are not signed. The one call here
 * that marks an order paid is orderBindBalance, when the balance covers the whole amount.
 */
package com.zalsatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static com.zalsatec.server.ShopServer.str;

/**
 * The stand-in server's methods for cart, orders and payment. Store lists: "cart" (cart_id, uid,
 * goods_id, sku_id, num), "orders" (one object per order, its goods under order_goods), and the
 * user's "addresses" (id, uid, consigner, mobile, address_info, address, is_default) and
 * "member_coupons" (coupon_id, uid, money, at_least, start_time, end_time, state 1 unused / 2 used); a
 * user's "balance" and "point"; an order's delivery under "express" (express_id, packet_name,
 * express_name, express_code, traces); "recharges" (out_trade_no, uid, recharge_money, pay_status) and
 * the friend buys opened ("friendbuy_masters": out_trade_no, uid, pay_body, pay_money, pay_status) to
 * pay; evaluating writes the goods' "goods_evaluate", which the goods' comments read.
 */
class CartOrderMethods {

    /** Order states: 0 unpaid, 1 paid, 2 shipped, 3 received, 4 done, 5 closed. */
    private static final String[] STATUS = {"待付款", "待发货", "已发货", "已收货", "已完成", "已关闭"};
    /** Refund states of an order goods line. */
    private static final Map<Integer, String> REFUND = new HashMap<>();

    static {
        REFUND.put(1, "退款申请中");
        REFUND.put(2, "等待买家退货");
        REFUND.put(3, "等待卖家收货");
        REFUND.put(4, "等待卖家退款");
        REFUND.put(5, "退款已完成");
        REFUND.put(-1, "退款已拒绝");
        REFUND.put(-2, "退款已关闭");
        REFUND.put(-3, "退款申请未通过");
    }

    /** Seconds an unpaid order waits for payment. */
    private static final long CLOSE_AFTER = 24 * 3600;
    /** The member's actions per state (OrderBean's TAG_ values). */
    private static final String[][] OPERATIONS = {{"pay", "close"}, {}, {"logistics", "getdelivery"},
            {"logistics"}, {"delete_order"}, {"delete_order"}};

    static void register(ShopServer shop) {
        shop.put("System.Goods.cartList", req -> {
            String uid = uid(shop, req);
            JsonArray rows = new JsonArray();
            for (JsonElement e : shop.list("cart")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("uid").getAsString().equals(uid)
                        || shop.find("goods", "goods_id", c.get("goods_id").getAsString()) == null) {
                    continue;
                }
                JsonObject goods = goods(shop, c.get("sku_id").getAsString());
                JsonObject row = c.deepCopy();
                row.remove("uid");
                row.addProperty("goods_name", goods.get("goods_name").getAsString());
                row.addProperty("sku_name", str(goods, "sku_name"));
                row.addProperty("price", goods.get("price").getAsDouble());
                if (goods.has("pic_cover")) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("pic_cover", goods.get("pic_cover").getAsString());
                    pic.addProperty("pic_cover_small", goods.get("pic_cover").getAsString());
                    row.add("picture_info", pic);
                }
                rows.add(row);
            }
            return ShopServer.wrap("cart_list", rows);
        });
        shop.put("System.Goods.guessMemberLikes", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : shop.db.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("promotion_price", g.get("price").getAsString());
                if (!g.has("shipping_fee")) {
                    g.addProperty("shipping_fee", "0.00");
                }
                all.add(g);
            }
            ShopServer.Req paging = new ShopServer.Req();
            paging.put("page", req.str("page_index"));
            paging.put("page_size", req.str("page_size"));
            return ShopServer.wrap("data", ShopServer.page(all, paging));
        });
        shop.put("System.Goods.modifyCartNum", req -> {
            JsonObject row = cartRow(shop, req, req.str("cart_id"));
            int num = req.num("num", 0);
            if (num < 1) {
                throw new ShopServer.Fail(-1, "商品数量不能小于1");
            }
            row.addProperty("num", num);
            return row.get("cart_id");
        });
        shop.put("System.Goods.deleteCart", req -> {
            for (String id : req.str("cart_id_array").split(",")) {
                shop.list("cart").remove(cartRow(shop, req, id));
            }
            return new JsonParser().parse("1");
        });
        shop.put("System.Goods.deleteCartByGoods", req -> {
            String uid = uid(shop, req);
            Map<String, Integer> skus = skus(req.str("goods_sku_list"));
            JsonArray cart = shop.list("cart");
            for (int i = cart.size() - 1; i >= 0; i--) {
                JsonObject c = cart.get(i).getAsJsonObject();
                if (c.get("uid").getAsString().equals(uid) && skus.containsKey(c.get("sku_id").getAsString())) {
                    cart.remove(i);
                }
            }
            return new JsonParser().parse("1");
        });

        shop.put("System.Order.orderDataCollation", req -> {
            JsonObject user = shop.user(req);
            JsonObject in = new JsonParser().parse(req.str("data")).getAsJsonObject();
            String skuList = in.get("goods_sku_list").getAsString();
            JsonObject out = new JsonObject();
            out.addProperty("order_type", in.has("order_type") ? in.get("order_type").getAsInt() : 1);
            out.addProperty("promotion_type", 0);
            out.addProperty("is_virtual", 0);
            out.addProperty("friendbuy_master_id", in.has("friendbuy_master_id") ? in.get("friendbuy_master_id").getAsString() : "0");
            out.addProperty("shop_name", "Zalsatec");
            out.addProperty("goods_sku_list", skuList);
            out.addProperty("total_money", goodsMoney(shop, skuList));
            out.addProperty("max_use_point", user.has("point") ? user.get("point").getAsInt() : 0);
            JsonArray skuArray = new JsonArray();
            for (Map.Entry<String, Integer> sku : skus(skuList).entrySet()) {
                JsonObject goods = goods(shop, sku.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("goods_name", goods.get("goods_name").getAsString());
                item.addProperty("sku_price", goods.get("price").getAsString());
                item.addProperty("num", String.valueOf(sku.getValue()));
                item.add("goods_info", new JsonParser().parse(
                        "{\"point_exchange_type\":0,\"point_exchange\":0,\"promotion_type\":0,\"abroad_shipping\":0}"));
                item.add("goods_sku_info", ShopServer.wrap("sku_name", new JsonParser().parse(
                        "\"" + str(goods, "sku_name") + "\"")));
                skuArray.add(item);
            }
            out.add("goods_sku_array", skuArray);
            JsonObject address = null;
            for (JsonElement e : shop.list("addresses")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("uid").getAsString().equals(user.get("uid").getAsString())
                        && (address == null || a.get("is_default").getAsInt() == 1)) {
                    address = a;
                }
            }
            if (address != null) {
                out.add("address", address);
            }
            out.add("pay_type", new JsonParser().parse(
                    "[{\"type_id\":1,\"type_name\":\"在线支付\"},{\"type_id\":4,\"type_name\":\"货到付款\"}]"));
            out.add("express_type", new JsonParser().parse("[{\"type_id\":1,\"type_name\":\"快递配送\"}]"));
            JsonArray coupons = new JsonArray();
            for (JsonElement e : shop.list("member_coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("uid").getAsString().equals(user.get("uid").getAsString()) && c.get("state").getAsInt() == 1
                        && c.get("at_least").getAsDouble() <= out.get("total_money").getAsDouble()) {
                    coupons.add(c);
                }
            }
            out.add("coupon_list", coupons);
            return out;
        });
        shop.put("System.Order.orderCalculate", req -> {
            JsonObject sums = calculate(shop, shop.user(req), new JsonParser().parse(req.str("data")).getAsJsonObject());
            JsonObject out = new JsonObject();
            out.addProperty("pay_money", sums.get("pay_money").getAsDouble());
            out.add("offset_money_array", ShopServer.wrap("point",
                    ShopServer.wrap("offset_money", sums.get("point_money"))));
            return out;
        });
        shop.put("System.Order.orderCreate", req -> {
            JsonObject user = shop.user(req);
            JsonObject in = new JsonParser().parse(req.str("data")).getAsJsonObject();
            JsonObject address = shop.find("addresses", "id", in.get("address_id").getAsString());
            if (address == null || !address.get("uid").getAsString().equals(user.get("uid").getAsString())) {
                throw new ShopServer.Fail(-1, "请选择收货地址");
            }
            JsonObject sums = calculate(shop, user, in);
            JsonArray orders = shop.list("orders");
            int id = 1;
            for (JsonElement e : orders) {
                id = Math.max(id, e.getAsJsonObject().get("order_id").getAsInt() + 1);
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_id", id);
            order.addProperty("order_no", String.format(Locale.ROOT, "2026%08d", id));
            order.addProperty("out_trade_no", String.format(Locale.ROOT, "T2026%08d", id));
            order.addProperty("uid", user.get("uid").getAsString());
            order.addProperty("order_status", 0);
            order.addProperty("pay_status", 0);
            order.addProperty("order_type_name", "普通订单");
            order.addProperty("payment_type", in.get("pay_type").getAsInt());
            order.addProperty("shipping_type_name", "快递配送");
            order.addProperty("create_time", System.currentTimeMillis() / 1000);
            order.addProperty("order_money", money(sums.get("pay_money").getAsDouble()));
            order.addProperty("pay_money", money(sums.get("pay_money").getAsDouble()));
            order.addProperty("goods_money", money(sums.get("goods_money").getAsDouble()));
            order.addProperty("coupon_money", money(sums.get("coupon_money").getAsDouble()));
            order.addProperty("point_money", money(sums.get("point_money").getAsDouble()));
            order.addProperty("point", sums.get("point").getAsInt());
            order.addProperty("shipping_money", "0.00");
            order.addProperty("user_platform_money", "0.00");
            order.addProperty("buyer_message", in.has("buyer_message") ? in.get("buyer_message").getAsString() : "");
            order.addProperty("receiver_name", address.get("consigner").getAsString());
            order.addProperty("receiver_mobile", address.get("mobile").getAsString());
            order.addProperty("receiver_address", address.get("address_info").getAsString() + " " + str(address, "address"));
            order.addProperty("is_evaluate", 0);
            order.addProperty("is_refund", 0);
            JsonArray items = new JsonArray();
            for (Map.Entry<String, Integer> sku : skus(in.get("goods_sku_list").getAsString()).entrySet()) {
                JsonObject goods = goods(shop, sku.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("order_id", id);
                item.addProperty("order_goods_id", id * 100 + items.size() + 1);
                item.addProperty("goods_id", goods.get("goods_id").getAsInt());
                item.addProperty("sku_id", Integer.parseInt(sku.getKey()));
                item.addProperty("goods_name", goods.get("goods_name").getAsString());
                item.addProperty("sku_name", str(goods, "sku_name"));
                item.addProperty("price", goods.get("price").getAsString());
                item.addProperty("num", String.valueOf(sku.getValue()));
                item.addProperty("goods_money", money(goods.get("price").getAsDouble() * sku.getValue()));
                item.addProperty("refund_status", 0);
                items.add(item);
            }
            order.add("order_goods", items);
            orders.add(order);
            JsonObject coupon = sums.has("coupon_id") ? shop.find("member_coupons", "coupon_id", sums.get("coupon_id").getAsString()) : null;
            if (coupon != null) {
                coupon.addProperty("state", 2);
            }
            if (sums.get("point").getAsInt() > 0) {
                user.addProperty("point", user.get("point").getAsInt() - sums.get("point").getAsInt());
            }
            JsonObject out = new JsonObject();
            out.addProperty("order_id", String.valueOf(id));
            out.addProperty("out_trade_no", order.get("out_trade_no").getAsString());
            return out;
        });

        shop.put("System.Pay.payInfo", req -> {
            JsonObject payable = payable(shop, req);
            if (payable != null) {
                JsonObject out = new JsonObject();
                out.addProperty("pay_body", payable.has("recharge_money") ? "余额充值" : str(payable, "pay_body"));
                out.addProperty("pay_money", payMoney(payable));
                out.add("pay_status", payable.get("pay_status"));
                return out;
            }
            JsonObject order = byTradeNo(shop, req);
            JsonObject out = new JsonObject();
            JsonArray goods = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("order_goods")) {
                JsonObject g = new JsonObject();
                g.addProperty("promotion_type_id", 0);
                g.add("price", e.getAsJsonObject().get("price"));
                goods.add(g);
            }
            out.addProperty("pay_body", order.getAsJsonArray("order_goods").get(0).getAsJsonObject()
                    .get("goods_name").getAsString());
            out.add("pay_money", order.get("pay_money"));
            out.add("pay_status", order.get("pay_status"));
            out.add("order_goods", goods);
            return out;
        });
        shop.put("System.Pay.maxPayBalance", req -> {
            JsonObject user = shop.user(req);
            return ShopServer.wrap("balance", new JsonParser().parse(
                    "\"" + money(user.has("balance") ? user.get("balance").getAsDouble() : 0) + "\""));
        });
        shop.put("System.Pay.orderBindBalance", req -> {
            JsonObject user = shop.user(req);
            JsonObject order = unpaid(shop, req);
            double balance = user.has("balance") ? user.get("balance").getAsDouble() : 0;
            double pay = order.get("pay_money").getAsDouble();
            if (!"1".equals(req.str("is_use_balance")) || balance < pay) {
                return ShopServer.wrap("code", new JsonParser().parse("0"));
            }
            user.addProperty("balance", money(balance - pay));
            order.addProperty("user_platform_money", money(pay));
            order.addProperty("pay_status", 2);
            order.addProperty("pay_time", System.currentTimeMillis() / 1000);
            order.addProperty("order_status", 1);
            return ShopServer.wrap("code", new JsonParser().parse("1"));
        });
        shop.put("System.Pay.onlinePay", req -> {
            JsonObject payable = payable(shop, req);
            if (payable != null && payable.get("pay_status").getAsInt() != 0) {
                throw new ShopServer.Fail(-1, "订单已支付或已关闭");
            }
            JsonObject order = payable != null ? payable : unpaid(shop, req);
            order.addProperty("pay_channel", req.str("type"));
            if (payable != null) {
                order = order.deepCopy();
                order.addProperty("pay_money", payMoney(payable));
            }
            JsonElement pay;
            // WeChat app pay needs a prepay id that WeChat issues and a sign over the other
            // fields, made with the merchant's key. Here appid, partnerid, noncestr and sign are
            // fixed strings and prepayid is built from the trade number, so the WeChat SDK can't
            // complete a real payment with them.
            if ("NsWeixinpay".equals(req.str("type"))) {
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "wx-stand-in");
                wx.addProperty("partnerid", "stand-in");
                wx.addProperty("prepayid", "prepay-" + order.get("out_trade_no").getAsString());
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("noncestr", "stand-in");
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("sign", "stand-in");
                pay = wx;
            } else {
                // An Alipay app order string carries the app id, method, biz_content and a
                // merchant signature. This one holds only the trade number and amount, unsigned,
                // so Alipay can't take it as a real order.
                pay = new JsonParser().parse("\"out_trade_no=" + order.get("out_trade_no").getAsString()
                        + "&total_amount=" + order.get("pay_money").getAsString() + "\"");
            }
            return ShopServer.wrap("data", ShopServer.wrap("data", pay));
        });

        shop.put("System.Order.order", req -> {
            String uid = uid(shop, req);
            String status = req.str("status");
            JsonArray all = new JsonArray();
            for (JsonElement e : shop.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("uid").getAsString().equals(uid) || o.has("is_deleted")) {
                    continue;
                }
                if ("-1".equals(status) ? refunding(o)
                        : status.isEmpty() || "all".equals(status) || o.get("order_status").getAsString().equals(status)) {
                    all.add(view(shop, o));
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                newestFirst.add(all.get(i));
            }
            JsonObject out = ShopServer.wrap("data", ShopServer.page(newestFirst, req));
            out.addProperty("total_count", all.size());
            return out;
        });
        shop.put("System.Order.orderDetail", req -> {
            JsonObject order = order(shop, req);
            JsonObject out = new JsonObject();
            out.addProperty("express_count", order.has("express") ? order.getAsJsonArray("express").size() : 0);
            out.addProperty("is_show_express_code", 0);
            out.add("order", view(shop, order));
            return out;
        });
        shop.put("System.Order.deleteOrder", req -> {
            JsonObject order = order(shop, req);
            if (order.get("order_status").getAsInt() < 4) {
                throw new ShopServer.Fail(-1, "订单未完成，不能删除");
            }
            order.addProperty("is_deleted", 1);
            return ShopServer.wrap("order_id", new JsonParser().parse(req.str("order_id")));
        });
        shop.put("System.Order.orderClose", req -> {
            JsonObject order = order(shop, req);
            if (order.get("order_status").getAsInt() != 0) {
                throw new ShopServer.Fail(-1, "订单不能关闭");
            }
            order.addProperty("order_status", 5);
            return ShopServer.wrap("order_id", new JsonParser().parse(req.str("order_id")));
        });
        shop.put("System.Order.orderTakeDelivery", req -> {
            JsonObject order = order(shop, req);
            if (order.get("order_status").getAsInt() != 2) {
                throw new ShopServer.Fail(-1, "订单未发货");
            }
            order.addProperty("order_status", 3);
            return ShopServer.wrap("order_id", new JsonParser().parse(req.str("order_id")));
        });
        shop.put("System.Order.refundDetail", req -> {
            JsonObject item = orderGoods(shop, req);
            JsonObject order = shop.find("orders", "order_id", item.get("order_id").getAsString());
            JsonObject detail = new JsonObject();
            detail.add("refund_status", item.get("refund_status"));
            detail.addProperty("refund_require_money", str(item, "refund_require_money"));
            detail.addProperty("refund_real_money", "0.00");
            detail.addProperty("refund_balance_money", "0.00");
            detail.addProperty("refund_type_name", "原路");
            detail.addProperty("refund_time", item.has("refund_time") ? item.get("refund_time").getAsLong() : 0);
            detail.addProperty("shipping_status", order.get("order_status").getAsInt() >= 2 ? 1 : 0);
            detail.addProperty("is_virtual", 0);
            JsonObject out = ShopServer.wrap("refund_detail", detail);
            out.add("total_refund_money", item.get("goods_money"));
            return out;
        });
        shop.put("System.Order.applyOrderRefund", req -> {
            JsonObject item = orderGoods(shop, req);
            int status = shop.find("orders", "order_id", item.get("order_id").getAsString()).get("order_status").getAsInt();
            int refund = item.get("refund_status").getAsInt();
            if (status < 1 || status > 3 || (refund != 0 && refund != -3)) {
                throw new ShopServer.Fail(-1, "该商品不能申请退款");
            }
            double money;
            try {
                money = Double.parseDouble(req.str("refund_require_money"));
            } catch (NumberFormatException e) {
                throw new ShopServer.Fail(-1, "请输入退款金额");
            }
            if (money <= 0 || money > item.get("goods_money").getAsDouble()) {
                throw new ShopServer.Fail(-1, "最多可退款" + item.get("goods_money").getAsString() + "元");
            }
            item.addProperty("refund_status", 1);
            item.addProperty("refund_type", req.str("refund_type"));
            item.addProperty("refund_require_money", money(money));
            item.addProperty("refund_reason", req.str("refund_reason"));
            item.addProperty("refund_time", System.currentTimeMillis() / 1000);
            return new JsonParser().parse("1");
        });
        shop.put("System.Order.orderRefund", req -> {
            JsonObject item = orderGoods(shop, req);
            if (item.get("refund_status").getAsInt() != 2) {
                throw new ShopServer.Fail(-1, "当前不需要退货");
            }
            item.addProperty("refund_express_company", req.str("refund_express_company"));
            item.addProperty("refund_shipping_no", req.str("refund_shipping_no"));
            item.addProperty("refund_status", 3);
            return new JsonParser().parse("1");
        });
        shop.put("System.Order.cancelOrderRefund", req -> {
            JsonObject item = orderGoods(shop, req);
            int refund = item.get("refund_status").getAsInt();
            if (refund == 0 || refund == 5 || refund < 0) {
                throw new ShopServer.Fail(-1, "没有可取消的退款");
            }
            item.addProperty("refund_status", 0);
            return ShopServer.wrap("order_id", new JsonParser().parse(req.str("order_id")));
        });

        shop.put("System.Order.logistics", req -> {
            JsonObject order = order(shop, req);
            JsonArray packets = new JsonArray();
            if (order.has("express")) {
                for (JsonElement e : order.getAsJsonArray("express")) {
                    JsonObject packet = e.getAsJsonObject().deepCopy();
                    packet.remove("traces");
                    JsonArray goods = new JsonArray();
                    for (JsonElement g : order.getAsJsonArray("order_goods")) {
                        JsonObject item = g.getAsJsonObject().deepCopy();
                        JsonObject source = shop.find("goods", "goods_id", item.get("goods_id").getAsString());
                        item.add("picture_info", ShopServer.wrap("pic_cover", new JsonParser().parse(
                                "\"" + (source == null ? "" : str(source, "pic_cover")) + "\"")));
                        goods.add(item);
                    }
                    packet.add("order_goods_list", goods);
                    packets.add(packet);
                }
            }
            return ShopServer.wrap("goods_packet_list", packets);
        });
        shop.put("System.Order.orderExpressMessageList", req -> {
            String uid = uid(shop, req);
            for (JsonElement o : shop.list("orders")) {
                JsonObject order = o.getAsJsonObject();
                if (!order.has("express") || !order.get("uid").getAsString().equals(uid)) {
                    continue;
                }
                for (JsonElement e : order.getAsJsonArray("express")) {
                    if (e.getAsJsonObject().get("express_id").getAsString().equals(req.str("express_id"))) {
                        return ShopServer.wrap("Traces", e.getAsJsonObject().get("traces"));
                    }
                }
            }
            throw new ShopServer.Fail(-1, "物流信息不存在");
        });
        shop.put("System.Order.evaluationDetail", req -> evaluable(shop, req, 0));
        shop.put("System.Order.reviewEvaluateDetail", req -> evaluable(shop, req, 1));
        shop.put("System.Order.addGoodsEvaluate", req -> {
            JsonObject order = order(shop, req);
            JsonObject user = shop.user(req);
            evaluable(shop, req, 0);
            for (JsonElement e : new JsonParser().parse(req.str("goods_evaluate")).getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject item = line(order, in.get("order_goods_id").getAsString());
                JsonObject evaluation = new JsonObject();
                evaluation.addProperty("evaluate_id", shop.list("goods_evaluate").size() + 1);
                evaluation.add("uid", order.get("uid"));
                evaluation.addProperty("member_name", str(user, "nick_name"));
                evaluation.addProperty("user_img", str(user, "user_headimg"));
                evaluation.add("order_id", order.get("order_id"));
                evaluation.add("order_goods_id", item.get("order_goods_id"));
                evaluation.add("goods_id", item.get("goods_id"));
                evaluation.add("goods_name", item.get("goods_name"));
                evaluation.addProperty("content", content(in));
                evaluation.addProperty("scores", Math.max(in.get("scores").getAsInt(), 1));
                evaluation.add("explain_type", in.get("explain_type"));
                evaluation.addProperty("image", str(in, "imgs"));
                evaluation.add("is_anonymous", in.get("is_anonymous"));
                evaluation.addProperty("addtime", System.currentTimeMillis() / 1000);
                shop.list("goods_evaluate").add(evaluation);
            }
            order.addProperty("is_evaluate", 1);
            return new JsonParser().parse("1");
        });
        shop.put("System.Order.addGoodsReviewEvaluate", req -> {
            JsonObject order = order(shop, req);
            evaluable(shop, req, 1);
            for (JsonElement e : new JsonParser().parse(req.str("goods_evaluate")).getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                for (JsonElement v : shop.list("goods_evaluate")) {
                    JsonObject evaluation = v.getAsJsonObject();
                    if (str(evaluation, "order_goods_id").equals(in.get("order_goods_id").getAsString())) {
                        evaluation.addProperty("again_content", content(in));
                        evaluation.addProperty("again_image", str(in, "imgs"));
                        evaluation.addProperty("again_addtime", System.currentTimeMillis() / 1000);
                    }
                }
            }
            order.addProperty("is_evaluate", 2);
            return new JsonParser().parse("1");
        });
    }

    private static String uid(ShopServer shop, ShopServer.Req req) {
        return shop.user(req).get("uid").getAsString();
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static JsonObject cartRow(ShopServer shop, ShopServer.Req req, String cartId) {
        JsonObject row = shop.find("cart", "cart_id", cartId.trim());
        if (row == null || !row.get("uid").getAsString().equals(uid(shop, req))) {
            throw new ShopServer.Fail(-1, "购物车商品不存在");
        }
        return row;
    }

    /** "sku:num,sku:num" as an ordered map. */
    private static Map<String, Integer> skus(String list) {
        Map<String, Integer> out = new LinkedHashMap<>();
        for (String pair : list.split(",")) {
            String[] p = pair.split(":");
            if (p.length == 2) {
                out.put(p[0].trim(), Integer.parseInt(p[1].trim()));
            }
        }
        return out;
    }

    /**
     * The goods of a sku: the goods whose sku_list holds it, at the sku's price and name; else its
     * own sku_id, or the goods id where the goods has one sku.
     */
    private static JsonObject goods(ShopServer shop, String skuId) {
        for (JsonElement e : shop.list("goods")) {
            JsonArray skus = e.getAsJsonObject().getAsJsonArray("sku_list");
            for (JsonElement sku : skus == null ? new JsonArray() : skus) {
                if (str(sku.getAsJsonObject(), "sku_id").equals(skuId)) {
                    JsonObject goods = e.getAsJsonObject().deepCopy();
                    goods.add("price", sku.getAsJsonObject().get("price"));
                    goods.add("sku_name", sku.getAsJsonObject().get("sku_name"));
                    return goods;
                }
            }
        }
        JsonObject goods = shop.find("goods", "sku_id", skuId);
        if (goods == null) {
            goods = shop.find("goods", "goods_id", skuId);
        }
        if (goods == null) {
            throw new ShopServer.Fail(-1, "商品不存在");
        }
        return goods;
    }

    private static double goodsMoney(ShopServer shop, String skuList) {
        double sum = 0;
        for (Map.Entry<String, Integer> sku : skus(skuList).entrySet()) {
            sum += goods(shop, sku.getKey()).get("price").getAsDouble() * sku.getValue();
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** Goods money, the chosen coupon (if the user's, unused and reached) and points (100 to 1 yuan). */
    private static JsonObject calculate(ShopServer shop, JsonObject user, JsonObject in) {
        double goodsMoney = goodsMoney(shop, in.get("goods_sku_list").getAsString());
        JsonObject out = new JsonObject();
        double couponMoney = 0;
        JsonObject coupon = in.has("coupon_id") ? shop.find("member_coupons", "coupon_id", in.get("coupon_id").getAsString()) : null;
        if (coupon != null && coupon.get("uid").getAsString().equals(user.get("uid").getAsString())
                && coupon.get("state").getAsInt() == 1 && coupon.get("at_least").getAsDouble() <= goodsMoney) {
            couponMoney = coupon.get("money").getAsDouble();
            out.add("coupon_id", coupon.get("coupon_id"));
        }
        int point = in.has("point") ? in.get("point").getAsInt() : 0;
        if (point > (user.has("point") ? user.get("point").getAsInt() : 0)) {
            throw new ShopServer.Fail(-1, "积分不足");
        }
        int pointMoney = Math.min(point / 100, (int) Math.max(goodsMoney - couponMoney, 0));
        out.addProperty("goods_money", goodsMoney);
        out.addProperty("coupon_money", couponMoney);
        out.addProperty("point", pointMoney * 100);
        out.addProperty("point_money", pointMoney);
        out.addProperty("pay_money", Math.round(Math.max(goodsMoney - couponMoney - pointMoney, 0) * 100) / 100.0);
        return out;
    }

    private static JsonObject order(ShopServer shop, ShopServer.Req req) {
        JsonObject order = shop.find("orders", "order_id", req.str("order_id"));
        if (order == null || !order.get("uid").getAsString().equals(uid(shop, req))) {
            throw new ShopServer.Fail(-1, "订单不存在");
        }
        return order;
    }

    /** The signed-in user's order goods line named by order_goods_id. */
    private static JsonObject orderGoods(ShopServer shop, ShopServer.Req req) {
        String uid = uid(shop, req);
        for (JsonElement o : shop.list("orders")) {
            if (!o.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                continue;
            }
            for (JsonElement e : o.getAsJsonObject().getAsJsonArray("order_goods")) {
                if (e.getAsJsonObject().get("order_goods_id").getAsString().equals(req.str("order_goods_id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new ShopServer.Fail(-1, "订单商品不存在");
    }

    /** A received or finished order's goods to evaluate, when its evaluation state is isEvaluate. */
    private static JsonObject evaluable(ShopServer shop, ShopServer.Req req, int isEvaluate) {
        JsonObject order = order(shop, req);
        int status = order.get("order_status").getAsInt();
        if ((status != 3 && status != 4) || order.get("is_evaluate").getAsInt() != isEvaluate) {
            throw new ShopServer.Fail(-1, "该订单不能评价");
        }
        JsonArray goods = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("order_goods")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject source = shop.find("goods", "goods_id", item.get("goods_id").getAsString());
            item.add("picture", ShopServer.wrap("pic_cover", new JsonParser().parse(
                    "\"" + (source == null ? "" : str(source, "pic_cover")) + "\"")));
            goods.add(item);
        }
        JsonObject out = ShopServer.wrap("list", goods);
        out.add("order_no", order.get("order_no"));
        return out;
    }

    private static JsonObject line(JsonObject order, String orderGoodsId) {
        for (JsonElement e : order.getAsJsonArray("order_goods")) {
            if (e.getAsJsonObject().get("order_goods_id").getAsString().equals(orderGoodsId)) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.Fail(-1, "订单商品不存在");
    }

    private static String content(JsonObject evaluation) {
        String content = str(evaluation, "content").trim();
        if (content.isEmpty()) {
            throw new ShopServer.Fail(-1, "请填写评价内容");
        }
        return content;
    }

    /** The signed-in user's balance recharge or friend buy of the request's trade number, or null. */
    private static JsonObject payable(ShopServer shop, ShopServer.Req req) {
        for (String list : new String[]{"recharges", "friendbuy_masters"}) {
            JsonObject payable = shop.find(list, "out_trade_no", req.str("out_trade_no"));
            if (payable != null && payable.get("uid").getAsString().equals(uid(shop, req))) {
                return payable;
            }
        }
        return null;
    }

    private static String payMoney(JsonObject payable) {
        return money((payable.has("recharge_money") ? payable.get("recharge_money") : payable.get("pay_money")).getAsDouble());
    }

    private static JsonObject byTradeNo(ShopServer shop, ShopServer.Req req) {
        JsonObject order = shop.find("orders", "out_trade_no", req.str("out_trade_no"));
        if (order == null || !order.get("uid").getAsString().equals(uid(shop, req))) {
            throw new ShopServer.Fail(-1, "订单不存在");
        }
        return order;
    }

    private static JsonObject unpaid(ShopServer shop, ShopServer.Req req) {
        JsonObject order = byTradeNo(shop, req);
        if (order.get("order_status").getAsInt() != 0) {
            throw new ShopServer.Fail(-1, "订单已支付或已关闭");
        }
        return order;
    }

    private static boolean refunding(JsonObject order) {
        for (JsonElement e : order.getAsJsonArray("order_goods")) {
            if (e.getAsJsonObject().get("refund_status").getAsInt() != 0) {
                return true;
            }
        }
        return false;
    }

    /** An order as the app reads it: its state's name and actions, its goods under both names. */
    private static JsonObject view(ShopServer shop, JsonObject order) {
        JsonObject o = order.deepCopy();
        int status = o.get("order_status").getAsInt();
        o.addProperty("status_name", STATUS[status]);
        JsonArray ops = new JsonArray();
        for (String no : o.has("is_deleted") ? new String[0] : OPERATIONS[status]) {
            ops.add(ShopServer.wrap("no", new JsonParser().parse("\"" + no + "\"")));
        }
        o.add("member_operation", ops);
        o.addProperty("pay_status_name", o.get("pay_status").getAsInt() == 0 ? "待支付" : "已支付");
        o.addProperty("payment_type_name", o.get("payment_type").getAsInt() == 4 ? "货到付款" : "在线支付");
        long close = o.get("create_time").getAsLong() + CLOSE_AFTER;
        o.addProperty("order_buy_close_time", close);
        o.addProperty("order_buy_close_lefttime", status == 0 ? Math.max(close - System.currentTimeMillis() / 1000, 0) : 0);
        o.addProperty("is_refund", status >= 1 && status <= 3 ? 1 : 0);
        for (JsonElement e : o.getAsJsonArray("order_goods")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject goods = shop.find("goods", "goods_id", item.get("goods_id").getAsString());
            JsonObject detail = goods == null ? new JsonObject() : goods.deepCopy();
            item.addProperty("status_name", REFUND.getOrDefault(item.get("refund_status").getAsInt(), ""));
            detail.addProperty("point_exchange_type", 0);
            detail.addProperty("point_exchange", 0);
            item.add("goods_detail", detail);
        }
        o.add("order_item_list", o.get("order_goods"));
        return o;
    }
}
