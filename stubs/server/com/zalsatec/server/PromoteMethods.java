/*
 * Registers distribution methods that answer from, and write to, the shared in-memory store db:
 * promoter details, QR code pictures, goods filtered, sorted and paged, a promoter's chosen goods,
 * commission records and withdraws, team lists and merchant applications. Most methods first find
 * the signed-in user by token and then that user's promoter row, and fail with the server's
 * message when either is missing. Writes change the store at once, so later calls see them.
 */
package com.zalsatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.zalsatec.server.ShopServer.str;

/** The stand-in server's methods for promotion and merchant pages. */
class PromoteMethods {
    static void register(ShopServer shop) {
        shop.put("System.Distribution.promoterDetail", req -> {
            JsonObject user = shop.user(req);
            JsonObject promoter = promoter(shop, user);
            JsonArray levels = shop.db.getAsJsonArray("distribution_levels");
            int level = promoter.get("promoter_level").getAsInt();
            JsonObject detail = copy(promoter);
            detail.addProperty("team_count", team(shop, promoter.get("promoter_id").getAsString()).size());
            detail.add("promoter_level_info", levelInfo(shop.find("distribution_levels", "level_id", level + "")));
            JsonObject next = shop.find("distribution_levels", "level_id", (level + 1) + "");
            if (next != null) {
                detail.add("next_level", levelInfo(next));
            }
            JsonObject account = copy(promoter.getAsJsonObject("member_account"));
            account.add("commission_team", promoter.getAsJsonObject("commission").get("commission_team"));
            JsonObject userOut = new JsonObject();
            userOut.add("user_name", user.get("user_name"));
            userOut.add("user_headimg", user.get("user_headimg"));
            JsonObject data = ShopServer.wrap("promoter_detail", detail);
            data.add("user", userOut);
            data.add("level", levels);
            data.add("member_account", account);
            return data;
        });
        // A promoter's QR code picture is one of the server's files.
        shop.put("System.Distribution.userFxQrcode", req -> new JsonPrimitive(shop.fileUrl(
                promoter(shop, shop.user(req)).get("qrcode").getAsString())));
        shop.put("System.Distribution.userFxQrcode2", req -> new JsonPrimitive(shop.fileUrl(
                promoter(shop, owner(shop, req)).get("qrcode").getAsString())));
        shop.put("System.Distribution.distributionGoodsList", req -> {
            JsonObject user = owner(shop, req);
            JsonArray list = new JsonArray();
            for (JsonElement e : shop.db.getAsJsonArray("goods")) {
                JsonObject goods = e.getAsJsonObject();
                boolean selected = promoterGoods(shop, user, goods.get("goods_id").getAsString()) != null;
                if (req.str("type").equals("selected") && !selected
                        || !req.str("category_id").isEmpty() && !Arrays.asList(str(goods, "category_id"),
                        str(goods, "category_id_1"), str(goods, "category_id_2")).contains(req.str("category_id"))
                        || !str(goods, "goods_name").contains(req.str("search_text"))) {
                    continue;
                }
                JsonObject out = copy(goods);
                out.add("display_price", goods.get("price"));
                if (!goods.has("promotion_price")) {
                    out.add("promotion_price", goods.get("price"));
                }
                out.addProperty("is_select", selected ? 1 : 0);
                list.add(out);
            }
            // obyzd: "ng.sales", "ng.is_new" or "ng.promotion_price"; st: asc or desc
            if (!req.str("obyzd").isEmpty()) {
                String field = req.str("obyzd").replaceFirst("^\\w+\\.", "");
                List<JsonElement> sorted = new ArrayList<>();
                list.forEach(sorted::add);
                sorted.sort(Comparator.comparingDouble(e -> number(e.getAsJsonObject(), field)));
                if (req.str("st").equals("desc")) {
                    Collections.reverse(sorted);
                }
                list = new JsonArray();
                sorted.forEach(list::add);
            }
            return ShopServer.wrap("data", ShopServer.page(list, req));
        });
        shop.put("System.Distribution.addPromoterGoods", req -> {
            JsonObject user = shop.user(req);
            for (String id : ids(req)) {
                if (shop.find("goods", "goods_id", id) == null) {
                    throw new ShopServer.Fail(-1, "商品不存在");
                }
                if (promoterGoods(shop, user, id) == null) {
                    JsonObject row = new JsonObject();
                    row.add("uid", user.get("uid"));
                    row.addProperty("goods_id", id);
                    shop.db.getAsJsonArray("promoter_goods").add(row);
                }
            }
            return new JsonPrimitive(1);
        });
        shop.put("System.Distribution.deletePromoterGoods", req -> {
            JsonObject user = shop.user(req);
            for (String id : ids(req)) {
                shop.db.getAsJsonArray("promoter_goods").remove(promoterGoods(shop, user, id));
            }
            return new JsonPrimitive(1);
        });
        shop.put("System.Distribution.updatePromoter", req -> {
            JsonObject promoter = promoter(shop, shop.user(req));
            if (req.str("promoter_shop_name").isEmpty()) {
                throw new ShopServer.Fail(-1, "请输入店铺名称");
            }
            promoter.addProperty("promoter_shop_name", req.str("promoter_shop_name"));
            promoter.addProperty("background_img", req.str("background_img"));
            return new JsonPrimitive(1);
        });
        shop.put("System.Distribution.shopConfig", req -> shop.db.getAsJsonObject("withdraw_config"));
        shop.put("System.Distribution.myCommission", req -> promoter(shop, shop.user(req)).getAsJsonObject("commission"));
        shop.put("System.Distribution.accountRecordsList", req -> {
            JsonObject user = shop.user(req);
            JsonArray list = new JsonArray();
            for (JsonElement e : shop.db.getAsJsonArray("commission_records")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "uid").equals(str(user, "uid"))
                        && (req.str("type_id").isEmpty() || req.str("type_id").equals(str(o, "type_id")))) {
                    list.add(o);
                }
            }
            return ShopServer.wrap("account_records_detail", list);
        });
        shop.put("System.Distribution.commissionWithdrawList",
                req -> ShopServer.wrap("data", mine(shop, "commission_withdraws", shop.user(req))));
        shop.put("System.Distribution.commissionDistributionList", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : mine(shop, "commission_orders", shop.user(req))) {
                JsonObject out = copy(e.getAsJsonObject());
                JsonArray goods = new JsonArray();
                goods.add(shop.find("goods", "goods_id", str(out, "goods_id")));
                out.add("goods_list", goods);
                list.add(out);
            }
            return ShopServer.wrap("data", ShopServer.page(list, req));
        });
        shop.put("System.Distribution.toWithdrawDetail", req -> {
            JsonObject commission = promoter(shop, shop.user(req)).getAsJsonObject("commission");
            JsonObject data = ShopServer.wrap("withdraw_info", shop.db.getAsJsonObject("withdraw_config"));
            data.add("user_account", commission);
            return data;
        });
        // a third-party withdraw goes to one of the user's accounts (withdraw_accounts, kept by MeMethods)
        shop.put("System.Distribution.applyWithdraw", req -> {
            JsonObject user = shop.user(req);
            JsonObject commission = promoter(shop, user).getAsJsonObject("commission");
            JsonObject config = shop.db.getAsJsonObject("withdraw_config");
            BigDecimal cash = new BigDecimal(req.num("cash", 0));
            BigDecimal enabled = new BigDecimal(commission.get("commission_cash").getAsString());
            if (cash.compareTo(new BigDecimal(config.get("withdraw_cash_min").getAsString())) < 0
                    || cash.intValue() % config.get("withdraw_multiple").getAsInt() != 0) {
                throw new ShopServer.Fail(-1, "提现金额不符合要求");
            }
            if (cash.compareTo(enabled) > 0) {
                throw new ShopServer.Fail(-1, "可提现佣金不足");
            }
            JsonObject record = new JsonObject();
            record.add("uid", user.get("uid"));
            if (req.str("type").equals("2")) {
                JsonObject account = null;
                for (JsonElement e : mine(shop, "withdraw_accounts", user)) {
                    if (str(e.getAsJsonObject(), "id").equals(req.str("bank_account_id"))) {
                        account = e.getAsJsonObject();
                    }
                }
                if (account == null) {
                    throw new ShopServer.Fail(-1, "提现账号不存在");
                }
                record.add("bank_name", account.get("branch_bank_name"));
                record.add("account_number", account.get("account_number"));
            } else {
                record.addProperty("bank_name", "提现到余额");
            }
            record.addProperty("cash", cash.setScale(2).toString());
            record.addProperty("status", 0);
            record.addProperty("ask_for_date", System.currentTimeMillis() / 1000);
            shop.db.getAsJsonArray("commission_withdraws").add(record);
            commission.addProperty("commission_cash", enabled.subtract(cash).setScale(2).toString());
            commission.addProperty("commission_locked",
                    new BigDecimal(commission.get("commission_locked").getAsString()).add(cash).setScale(2).toString());
            return new JsonPrimitive(1);
        });
        shop.put("System.Distribution.getTeamSales", req -> {
            shop.user(req);
            JsonObject promoter = shop.find("promoters", "promoter_id", req.str("promoter_id"));
            if (promoter == null) {
                throw new ShopServer.Fail(-1, "推广员不存在");
            }
            return promoter.getAsJsonObject("team_sales");
        });
        shop.put("System.Distribution.myTeam", req -> {
            shop.user(req);
            return ShopServer.wrap("data", ShopServer.page(team(shop, req.str("promoter_id")), req));
        });
        shop.put("System.Distribution.applyService", req -> {
            JsonObject promoter = promoter(shop, shop.user(req));
            for (String field : Arrays.asList("apply_img", "promoter_id", "contact_tel")) {
                if (req.str(field).isEmpty()) {
                    throw new ShopServer.Fail(-1, "缺少" + field);
                }
            }
            if (!req.str("promoter_id").equals(str(promoter, "promoter_id"))) {
                throw new ShopServer.Fail(-1, "推广员不存在");
            }
            JsonObject apply = new JsonObject();
            for (String field : Arrays.asList("apply_img", "promoter_shop_name", "promoter_id", "contact_tel")) {
                apply.addProperty(field, req.str(field));
            }
            shop.db.getAsJsonArray("merchant_applies").add(apply);
            promoter.addProperty("is_service", 1);
            promoter.addProperty("contact_tel", req.str("contact_tel"));
            return new JsonPrimitive(shop.db.getAsJsonArray("merchant_applies").size());
        });
    }

    /** The promoter record of a user, or a Fail for a user who is no promoter. */
    private static JsonObject promoter(ShopServer shop, JsonObject user) {
        JsonObject promoter = shop.find("promoters", "uid", user.get("uid").getAsString());
        if (promoter == null) {
            throw new ShopServer.Fail(-1, "您还不是推广员");
        }
        return promoter;
    }

    /** The user the request's uid names, or the signed-in user when it names none (uid 0). */
    private static JsonObject owner(ShopServer shop, ShopServer.Req req) {
        JsonObject user = req.num("uid", 0) == 0 ? null : shop.find("users", "uid", req.str("uid"));
        return user != null ? user : shop.user(req);
    }

    private static JsonObject promoterGoods(ShopServer shop, JsonObject user, String goodsId) {
        for (JsonElement e : mine(shop, "promoter_goods", user)) {
            if (str(e.getAsJsonObject(), "goods_id").equals(goodsId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray team(ShopServer shop, String promoterId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : shop.db.getAsJsonArray("promoter_team")) {
            if (str(e.getAsJsonObject(), "promoter_id").equals(promoterId)) {
                list.add(e);
            }
        }
        return list;
    }

    /** The rows of a store list that belong to the user. */
    private static JsonArray mine(ShopServer shop, String list, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : shop.db.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), "uid").equals(str(user, "uid"))) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject levelInfo(JsonObject level) {
        JsonObject info = new JsonObject();
        info.add("level_id", level.get("level_id"));
        info.add("level_name", level.get("level_name"));
        return info;
    }

    private static List<String> ids(ShopServer.Req req) {
        return Arrays.asList(req.str("goods_id_str").split(","));
    }

    private static double number(JsonObject o, String key) {
        String value = str(o, key);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }
}
