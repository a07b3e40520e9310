package com.zalsatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.function.Predicate;

/** The stand-in server's methods for the user's own pages. */
class MeMethods {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(ShopServer shop) {
        // the me tab and the person info
        shop.put("System.Member.memberInfo", req -> {
            JsonObject u = shop.user(req);
            JsonObject info = new JsonObject();
            for (String k : new String[]{"uid", "user_name", "nick_name", "user_headimg", "user_tel"}) {
                info.add(k, u.get(k));
            }
            JsonObject out = ShopServer.wrap("user_info", info);
            out.add("member_level", u.get("member_level"));
            out.add("promoter_level", u.get("promoter_level"));
            return out;
        });
        shop.put("System.Member.memberLevel", req -> {
            JsonObject level = shop.find("member_levels", "level_id", req.str("level_id"));
            if (level == null) {
                throw new ShopServer.Fail(-1, "等级不存在");
            }
            return level;
        });
        shop.put("System.Member.memberAccount", req -> {
            JsonObject u = shop.user(req);
            JsonObject out = new JsonObject();
            out.addProperty("balance", u.get("balance").getAsString());
            out.addProperty("point", u.get("point").getAsString());
            return out;
        });
        shop.put("System.Member.memberBalance", req -> shop.user(req).get("balance"));
        shop.put("System.Order.orderCount", req -> {
            String uid = shop.user(req).get("uid").getAsString();
            // orders as the cart area keeps them; -1 counts the orders with goods in refund
            int n = mine(shop, "orders", "uid", uid, o -> !o.has("is_deleted") && ("-1".equals(req.str("order_status"))
                    ? refunding(o) : o.get("order_status").getAsString().equals(req.str("order_status")))).size();
            return new JsonPrimitive(String.valueOf(n));
        });
        shop.put("System.Member.modifynickname", req -> {
            if (req.str("nickname").isEmpty()) {
                throw new ShopServer.Fail(-1, "昵称不能为空");
            }
            shop.user(req).addProperty("nick_name", req.str("nickname"));
            return null;
        });
        shop.put("System.Member.modifyPassword", req -> {
            JsonObject u = shop.user(req);
            if (!u.get("password").getAsString().equals(AccountMethods.hash(req.str("old_password")))) {
                throw new ShopServer.Fail(-1, "原密码错误");
            }
            u.addProperty("password", AccountMethods.hash(req.str("new_password")));
            return null;
        });
        shop.put("System.Member.modifyFace", req -> {
            shop.user(req).addProperty("user_headimg", req.str("user_headimg"));
            return new JsonPrimitive(1);
        });
        // the code is one that System.Send.sendDynamicCode kept in "sms_codes" for this account
        shop.put("System.Member.modifyMobileAPI", req -> {
            JsonObject u = shop.user(req);
            JsonArray sent = filter(shop.list("sms_codes"), o -> o.get("record_id").getAsString().equals(req.str("record_id"))
                    && o.get("mobile").getAsString().equals(req.str("account"))
                    && o.get("code").getAsString().equals(req.str("code")) && !o.has("used"));
            if (sent.size() == 0) {
                throw new ShopServer.Fail(-1, "验证码错误");
            }
            sent.get(0).getAsJsonObject().addProperty("used", true);
            u.addProperty("user_tel", req.str("account"));
            return null;
        });
        shop.put("System.Help.detail", req -> {
            JsonObject help = shop.find("helps", "id", req.str("id"));
            if (help == null) {
                throw new ShopServer.Fail(-1, "文章不存在");
            }
            return help;
        });
        // addresses
        shop.put("System.Address.province", req -> shop.db.get("provinces"));
        shop.put("System.Address.city", req -> filter(shop.db.getAsJsonArray("cities"),
                o -> o.get("province_id").getAsString().equals(req.str("province_id"))));
        shop.put("System.Address.district", req -> filter(shop.db.getAsJsonArray("districts"),
                o -> o.get("city_id").getAsString().equals(req.str("city_id"))));
        shop.put("System.Member.memberAddressList", req -> {
            String uid = shop.user(req).get("uid").getAsString();
            JsonArray out = new JsonArray();
            return ShopServer.wrap("data", pageIndex(mine(shop, "addresses", "uid", uid, o -> true), req));
        });
        shop.put("System.Member.addAddress", req -> {
            String uid = shop.user(req).get("uid").getAsString();
            JsonObject a = new JsonObject();
            a.addProperty("id", nextId(shop, "addresses", "id"));
            a.addProperty("uid", uid);
            fillAddress(shop, a, req);
            a.addProperty("is_default", mine(shop, "addresses", "uid", uid, o -> true).size() == 0 ? 1 : 0);
            shop.db.getAsJsonArray("addresses").add(a);
            return a.get("id");
        });
        shop.put("System.Member.updateAddress", req -> {
            fillAddress(shop, address(shop, req), req);
            return null;
        });
        shop.put("System.Member.addressDelete", req -> {
            shop.db.getAsJsonArray("addresses").remove(address(shop, req));
            return null;
        });
        shop.put("System.Member.modifyAddressDefault", req -> {
            JsonObject chosen = address(shop, req);
            for (JsonElement e : mine(shop, "addresses", "uid", chosen.get("uid").getAsString(), o -> true)) {
                e.getAsJsonObject().addProperty("is_default", e == chosen ? 1 : 0);
            }
            return null;
        });

        // collection, tracks, coupons
        shop.put("System.Member.collection", req -> {
            String uid = shop.user(req).get("uid").getAsString();
            LocalDate today = LocalDate.now();
            LocalDate from = "1".equals(req.str("type")) ? today.minusDays(today.getDayOfWeek().getValue() - 1)
                    : "2".equals(req.str("type")) ? today.withDayOfMonth(1)
                    : "3".equals(req.str("type")) ? today.withDayOfYear(1) : LocalDate.MIN;
            JsonArray out = new JsonArray();
            for (JsonElement e : pageIndex(mine(shop, "collection", "uid", uid,
                    o -> !time(o.get("fav_time").getAsLong()).toLocalDate().isBefore(from)), req)) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                JsonObject goods = shop.find("goods", "goods_id", c.get("fav_id").getAsString());
                c.add("goods_id", c.get("fav_id"));
                c.add("goods_name", goods.get("goods_name"));
                c.add("promotion_price", goods.get("price"));
                c.addProperty("fav_time", time(c.get("fav_time").getAsLong()).format(TIME));
                out.add(c);
            }
            return ShopServer.wrap("data", out);
        });
        shop.put("System.Member.footprint", req -> {
            String uid = shop.user(req).get("uid").getAsString();
            JsonArray out = new JsonArray();
            JsonArray all = mine(shop, "footprints", "uid", uid, o -> true);
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject f = all.get(i).getAsJsonObject();
                JsonObject goods = shop.find("goods", "goods_id", f.get("goods_id").getAsString());
                if (!req.str("category_id").isEmpty() && !(goods.has("category_id")
                        && goods.get("category_id").getAsString().equals(req.str("category_id")))) {
                    continue;
                }
                LocalDate day = LocalDate.parse(f.get("browse_time").getAsString().substring(0, 10));
                JsonObject t = new JsonObject();
                t.add("browse_id", f.get("browse_id"));
                t.add("goods_id", f.get("goods_id"));
                t.addProperty("month", String.valueOf(day.getMonthValue()));
                t.addProperty("day", String.valueOf(day.getDayOfMonth()));
                JsonObject info = new JsonObject();
                info.add("goods_name", goods.get("goods_name"));
                info.add("promotion_price", goods.get("price"));
                t.add("goods_info", info);
                out.add(t);
            }
            JsonObject answer = ShopServer.wrap("data", out);
            answer.add("category_list", new JsonArray());
            return answer;
        });
        shop.put("System.Member.deleteFootprint", req -> {
            String uid = shop.user(req).get("uid").getAsString();
            JsonArray found = mine(shop, "footprints", "uid", uid,
                    o -> o.get(req.str("type")).getAsString().equals(req.str("value")));
            for (JsonElement e : found) {
                shop.db.getAsJsonArray("footprints").remove(e);
            }
            return null;
        });
        shop.put("System.Member.coupon", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : mine(shop, "member_coupons", "uid", shop.user(req).get("uid").getAsString(),
                    o -> o.get("state").getAsString().equals(req.str("type")))) {
                JsonObject type = shop.find("coupon_types", "coupon_type_id",
                        ShopServer.str(e.getAsJsonObject(), "coupon_type_id"));
                JsonObject c = type == null ? new JsonObject() : type.deepCopy();
                for (java.util.Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    c.add(f.getKey(), f.getValue());
                }
                // valid from and to, seconds in the store, as the dates the list shows
                c.addProperty("start_time", time(c.get("start_time").getAsLong()).format(DAY));
                c.addProperty("end_time", time(c.get("end_time").getAsLong()).format(DAY));
                out.add(c);
            }
            return out;
        });

        // withdraw accounts, withdraw and the balance records
        shop.put("System.Member.accountQuery", req -> mine(shop, "withdraw_accounts", "uid",
                shop.user(req).get("uid").getAsString(), o -> true));
        shop.put("System.Member.defaultAccount", req -> mine(shop, "withdraw_accounts", "uid",
                shop.user(req).get("uid").getAsString(), o -> true));
        shop.put("System.Member.accountDetail", req -> account(shop, req));
        shop.put("System.Member.addAccount", req -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", nextId(shop, "withdraw_accounts", "id"));
            a.add("uid", shop.user(req).get("uid"));
            fillAccount(a, req);
            shop.db.getAsJsonArray("withdraw_accounts").add(a);
            return a.get("id");
        });
        shop.put("System.Member.updateAccount", req -> {
            fillAccount(account(shop, req), req);
            return null;
        });
        shop.put("System.Member.deleteAccount", req -> {
            shop.db.getAsJsonArray("withdraw_accounts").remove(account(shop, req));
            return null;
        });
        shop.put("System.Config.balanceWithdraw", req -> ShopServer.wrap("value", shop.db.get("withdraw_config")));
        shop.put("System.Member.addWithdrawApply", req -> {
            JsonObject u = shop.user(req);
            req.put("id", req.str("bank_account_id"));
            JsonObject account = account(shop, req);
            double cash = Double.parseDouble(req.str("cash"));
            double balance = u.get("balance").getAsDouble();
            if (cash > balance) {
                throw new ShopServer.Fail(-1, "余额不足");
            }
            u.addProperty("balance", String.format("%.2f", balance - cash));
            JsonObject w = new JsonObject();
            w.add("uid", u.get("uid"));
            w.add("bank_account_id", account.get("id"));
            w.addProperty("bank_name", account.get("branch_bank_name").getAsString());
            w.addProperty("cash", String.format("%.2f", cash));
            w.addProperty("ask_for_date", System.currentTimeMillis() / 1000);
            w.addProperty("status", "已申请");
            shop.db.getAsJsonArray("withdraw_records").add(w);
            record(shop, u, "2", "提现", "-" + String.format("%.2f", cash));
            return null;
        });
        shop.put("System.Member.recharge", req -> {
            shop.user(req);
            return new JsonPrimitive("R" + System.nanoTime());
        });
        shop.put("System.Member.createRechargeOrder", req -> {
            JsonObject u = shop.user(req);
            if (req.str("out_trade_no").isEmpty() || !(Double.parseDouble(req.str("recharge_money")) > 0)) {
                throw new ShopServer.Fail(-1, "充值金额必须大于0");
            }
            JsonObject r = new JsonObject();
            r.add("uid", u.get("uid"));
            r.addProperty("out_trade_no", req.str("out_trade_no"));
            r.addProperty("recharge_money", String.format("%.2f", Double.parseDouble(req.str("recharge_money"))));
            r.addProperty("pay_status", 0);
            shop.list("recharges").add(r);
            return null;
        });
        shop.put("System.Member.withdrawRecordList", req -> ShopServer.wrap("data", pageIndex(mine(shop,
                "withdraw_records", "uid", shop.user(req).get("uid").getAsString(), o -> true), req)));
        shop.put("System.Member.accountRecordsList", req -> ShopServer.wrap("data", pageIndex(mine(shop,
                "account_records", "uid", shop.user(req).get("uid").getAsString(),
                o -> o.get("account_type").getAsString().equals(req.str("account_type"))), req)));

        // sign-in
        shop.put("NsMemberSign.MemberSign.isSignIn", req -> {
            JsonObject out = new JsonObject();
            out.addProperty("type", signedToday(shop, shop.user(req)) ? "1" : "0");
            return out;
        });
        shop.put("NsMemberSign.MemberSign.signIn", req -> {
            JsonObject u = shop.user(req);
            if (signedToday(shop, u)) {
                throw new ShopServer.Fail(-1, "今日已签到");
            }
            JsonObject s = new JsonObject();
            s.addProperty("id", nextId(shop, "sign_ins", "id"));
            s.add("uid", u.get("uid"));
            s.addProperty("sign_time", LocalDate.now().format(DAY));
            shop.db.getAsJsonArray("sign_ins").add(s);
            return s.get("id");
        });
        shop.put("System.Goods.getCurrentTime", req -> new JsonPrimitive(System.currentTimeMillis() / 1000));
        shop.put("NsMemberSign.MemberSign.signInRecordsForApp", req -> {
            String month = LocalDate.now().format(DAY).substring(0, 8);
            JsonArray out = new JsonArray();
            for (JsonElement e : mine(shop, "sign_ins", "uid", shop.user(req).get("uid").getAsString(),
                    o -> o.get("sign_time").getAsString().startsWith(month))) {
                JsonObject d = new JsonObject();
                d.addProperty("day", e.getAsJsonObject().get("sign_time").getAsString().substring(8, 10));
                d.addProperty("selected", 1);
                out.add(d);
            }
            return out;
        });
    }

    /** A time of the store (seconds) on the server's clock. */
    private static LocalDateTime time(long seconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault());
    }

    private static boolean refunding(JsonObject order) {
        for (JsonElement e : order.getAsJsonArray("order_goods")) {
            if (e.getAsJsonObject().get("refund_status").getAsInt() != 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean signedToday(ShopServer shop, JsonObject u) {
        String today = LocalDate.now().format(DAY);
        return mine(shop, "sign_ins", "uid", u.get("uid").getAsString(),
                o -> o.get("sign_time").getAsString().equals(today)).size() > 0;
    }

    /** Adds a line to the user's account records (account_type 1 points, 2 balance). */
    private static void record(ShopServer shop, JsonObject u, String accountType, String typeName, String number) {
        JsonObject r = new JsonObject();
        r.add("uid", u.get("uid"));
        r.addProperty("account_type", accountType);
        r.addProperty("type_name", typeName);
        r.addProperty("number", number);
        r.addProperty("text", typeName + " " + LocalDateTime.now().format(TIME));
        r.addProperty("create_time", System.currentTimeMillis() / 1000);
        shop.list("account_records").add(r);
    }

    /** The items of a store list whose owner field is the user, kept by the test. */
    private static JsonArray mine(ShopServer shop, String name, String owner, String uid, Predicate<JsonObject> test) {
        return filter(shop.list(name), o -> o.get(owner).getAsString().equals(uid) && test.test(o));
    }

    private static JsonArray filter(JsonArray all, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }

    /** A page of a list by the request's page_index (from 1) and page_size (0 for all). */
    private static JsonArray pageIndex(JsonArray all, ShopServer.Req req) {
        if (req.num("page_size", 10) == 0) {
            return all;
        }
        ShopServer.Req paging = new ShopServer.Req();
        paging.put("page", req.str("page_index"));
        paging.put("page_size", req.str("page_size"));
        return ShopServer.page(all, paging);
    }

    private static int nextId(ShopServer shop, String name, String field) {
        int max = 0;
        for (JsonElement e : shop.list(name)) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }

    private static String name(ShopServer shop, String list, String kind, JsonObject address) {
        JsonObject o = shop.find(list, kind + "_id", address.get(kind).getAsString());
        return o == null ? "" : o.get(kind + "_name").getAsString();
    }

    private static JsonObject address(ShopServer shop, ShopServer.Req req) {
        JsonArray found = mine(shop, "addresses", "uid", shop.user(req).get("uid").getAsString(),
                o -> o.get("id").getAsString().equals(req.str("id")));
        if (found.size() == 0) {
            throw new ShopServer.Fail(-1, "地址不存在");
        }
        return found.get(0).getAsJsonObject();
    }

    private static void fillAddress(ShopServer shop, JsonObject a, ShopServer.Req req) {
        for (String k : new String[]{"consigner", "mobile", "phone", "province", "city", "district", "address"}) {
            a.addProperty(k, req.str(k));
        }
        a.addProperty("address_info", name(shop, "provinces", "province", a) + " "
                + name(shop, "cities", "city", a) + " " + name(shop, "districts", "district", a));
    }

    private static JsonObject account(ShopServer shop, ShopServer.Req req) {
        JsonArray found = mine(shop, "withdraw_accounts", "uid", shop.user(req).get("uid").getAsString(),
                o -> o.get("id").getAsString().equals(req.str("id")));
        if (found.size() == 0) {
            throw new ShopServer.Fail(-1, "账户不存在");
        }
        return found.get(0).getAsJsonObject();
    }

    private static void fillAccount(JsonObject a, ShopServer.Req req) {
        for (String k : new String[]{"realname", "mobile", "account_type_name", "account_number", "branch_bank_name"}) {
            a.addProperty(k, req.str(k));
        }
        a.addProperty("account_type", req.num("account_type", 0));
    }
}
