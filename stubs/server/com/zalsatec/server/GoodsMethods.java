package com.zalsatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.zalsatec.server.ShopServer.str;

/** The stand-in server's methods for goods: categories, lists, detail, evaluations. */
class GoodsMethods {

    static void register(ShopServer shop) {
        shop.put("System.Goods.getAppletCategoryDisplay", req -> shop.db.get("goods_category_display"));
        shop.put("System.Goods.goodsCategoryList", req -> shop.db.get("goods_category"));
        shop.put("System.Goods.goodsCategoryTree", req -> shop.db.get("goods_category"));

        // condition: {"ng.field": value | ["like"|"neq"|"eq", value]}, page_index (or page), page_size;
        // e.g. {"ng.state":1,"ng.category_id_1":"0"} (all categories) or {"ng.point_exchange_type":["neq",0]}
        shop.put("System.Goods.goodsList", req -> {
            JsonObject condition = req.str("condition").isEmpty() ? new JsonObject()
                    : new JsonParser().parse(req.str("condition")).getAsJsonObject();
            JsonArray all = new JsonArray();
            for (JsonElement e : shop.db.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                boolean ok = true;
                for (Map.Entry<String, JsonElement> c : condition.entrySet()) {
                    ok &= matches(g, c.getKey().replaceFirst("^\\w+\\.", ""), c.getValue());
                }
                if (ok) {
                    all.add(summary(g));
                }
            }
            return pageOf(all, req);
        });

        shop.put("System.Goods.goodsListByConditions", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : shop.db.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                String keyword = req.str("keyword");
                double price = num(summary(g), "promotion_price");
                if ((!g.has("state") || num(g, "state") == 1)
                        && (req.str("category_id").isEmpty() || inCategory(g, req.str("category_id")))
                        && (keyword.isEmpty() || str(g, "goods_name").toLowerCase().contains(keyword.toLowerCase()))
                        && (req.num("brand_id", 0) == 0 || str(g, "brand_id").equals(req.str("brand_id")))
                        && (req.str("min_price").isEmpty() || price >= Double.parseDouble(req.str("min_price")))
                        && (req.str("max_price").isEmpty() || price <= Double.parseDouble(req.str("max_price")))) {
                    all.add(summary(g));
                }
            }
            String order = req.str("order").equals("price") ? "promotion_price" : req.str("order");
            if (!order.isEmpty()) {
                List<JsonElement> list = new ArrayList<>();
                all.forEach(list::add);
                Comparator<JsonElement> by = Comparator.comparingDouble(e -> num(e.getAsJsonObject(), order));
                list.sort(req.str("sort").equals("asc") ? by : by.reversed());
                all = new JsonArray();
                list.forEach(all::add);
            }
            return ShopServer.wrap("goods_list", pageOf(all, req));
        });

        shop.put("System.Goods.goodsDetail", req -> {
            return ShopServer.wrap("goods_detail", detail(goods(shop, req.str("goods_id"))));
        });

        shop.put("System.Goods.modifyGoodsClicks", req -> {
            JsonObject goods = goods(shop, req.str("goods_id"));
            goods.addProperty("clicks", num(goods, "clicks") + 1);
            return goods.get("clicks");
        });

        // The signed-in user's browse record ("footprints", which my tracks read): one entry per
        // goods, moved to the end (the newest) on each visit.
        shop.put("System.Goods.addGoodsBrowse", req -> {
            JsonObject user = shop.user(req);
            JsonObject goods = goods(shop, req.str("goods_id"));
            JsonArray browse = shop.list("footprints");
            for (int i = browse.size() - 1; i >= 0; i--) {
                JsonObject b = browse.get(i).getAsJsonObject();
                if (str(b, "uid").equals(str(user, "uid")) && str(b, "goods_id").equals(str(goods, "goods_id"))) {
                    browse.remove(i);
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("browse_id", nextId(browse, "browse_id"));
            record.add("uid", user.get("uid"));
            record.add("goods_id", goods.get("goods_id"));
            record.addProperty("browse_time", java.time.LocalDateTime.now().format(
                    java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            browse.add(record);
            return record.get("browse_id");
        });

        shop.put("System.Goods.whetherCollection", req -> {
            JsonObject user = shop.user(req);
            return new JsonPrimitive(collection(shop, user, req.str("goods_id"), "goods") < 0 ? "0" : "1");
        });

        // Answers the goods' new collected state: 1 after adding, 0 after cancelling.
        shop.put("System.Member.addCollection", req -> {
            JsonObject user = shop.user(req);
            if (collection(shop, user, req.str("fav_id"), req.str("fav_type")) < 0) {
                JsonObject goods = goods(shop, req.str("fav_id"));
                JsonArray list = shop.list("collection");
                JsonObject fav = new JsonObject();
                fav.add("uid", user.get("uid"));
                fav.addProperty("fav_id", Integer.parseInt(req.str("fav_id")));
                fav.addProperty("fav_type", req.str("fav_type"));
                fav.addProperty("fav_time", System.currentTimeMillis() / 1000);
                fav.addProperty("log_msg", req.str("log_msg"));
                fav.addProperty("goods_id", Integer.parseInt(req.str("fav_id")));
                fav.add("goods_name", goods.get("goods_name"));
                fav.add("promotion_price", summary(goods).get("promotion_price"));
                fav.add("pic_cover_mid", goods.get("pic_cover_mid"));
                list.add(fav);
            }
            return new JsonPrimitive(1);
        });
        shop.put("System.Member.cancelCollection", req -> {
            JsonObject user = shop.user(req);
            int at = collection(shop, user, req.str("fav_id"), req.str("fav_type"));
            if (at >= 0) {
                shop.list("collection").remove(at);
            }
            return new JsonPrimitive(0);
        });

        shop.put("System.Goods.cartCount", req -> {
            JsonObject user = shop.user(req);
            int count = 0;
            for (JsonElement e : shop.list("cart")) {
                if (str(e.getAsJsonObject(), "uid").equals(str(user, "uid"))) {
                    count++;
                }
            }
            return new JsonPrimitive(String.valueOf(count));
        });

        // cart_detail: {goods_id, goods_name, sku_id, sku_name, price, picture_id, count}; the same sku adds up.
        shop.put("System.Goods.addCart", req -> {
            JsonObject user = shop.user(req);
            JsonObject item = new JsonParser().parse(req.str("cart_detail")).getAsJsonObject();
            JsonObject goods = goods(shop, str(item, "goods_id"));
            JsonObject sku = null;
            for (JsonElement e : detail(goods).getAsJsonArray("sku_list")) {
                if (str(e.getAsJsonObject(), "sku_id").equals(str(item, "sku_id"))) {
                    sku = e.getAsJsonObject();
                }
            }
            if (sku == null) {
                throw new ShopServer.Fail(-1, "商品规格不存在");
            }
            int count = (int) num(item, "count");
            JsonArray cart = shop.list("cart");
            JsonObject row = null;
            for (JsonElement e : cart) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "uid").equals(str(user, "uid")) && str(c, "sku_id").equals(str(sku, "sku_id"))) {
                    row = c;
                }
            }
            int num = count + (row == null ? 0 : (int) num(row, "num"));
            if (num > num(sku, "stock")) {
                throw new ShopServer.Fail(-1, "库存不足");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("cart_id", nextId(cart, "cart_id"));
                row.add("uid", user.get("uid"));
                row.addProperty("goods_id", Integer.parseInt(str(goods, "goods_id")));
                row.add("goods_name", goods.get("goods_name"));
                row.add("sku_id", sku.get("sku_id"));
                row.add("sku_name", sku.get("sku_name"));
                row.addProperty("price", num(sku, "price"));
                JsonObject picture = new JsonObject();
                picture.add("pic_cover_small", goods.getAsJsonArray("img_list") == null ? null
                        : goods.getAsJsonArray("img_list").get(0).getAsJsonObject().get("pic_cover_small"));
                row.add("picture_info", picture);
                cart.add(row);
            }
            row.addProperty("num", num);
            return ShopServer.wrap("cart_id", row.get("cart_id"));
        });

        // data.code 1: the number may be bought; 0: the goods' max_buy is reached.
        shop.put("System.Goods.goodsPurchaseRestriction", req -> {
            JsonObject goods = goods(shop, req.str("goods_id"));
            int max = (int) num(goods, "max_buy");
            boolean ok = max == 0 || req.num("num", 0) <= max;
            JsonObject out = new JsonObject();
            out.addProperty("code", ok ? 1 : 0);
            out.addProperty("message", ok ? "" : "购买已达上限");
            return out;
        });

        // Takes one of the goods' coupons for the signed-in user, up to its max_fetch.
        shop.put("System.Goods.receiveGoodsCoupon", req -> {
            JsonObject user = shop.user(req);
            JsonObject type = null;
            for (JsonElement g : shop.db.getAsJsonArray("goods")) {
                JsonArray coupons = g.getAsJsonObject().getAsJsonArray("goods_coupon_list");
                for (JsonElement c : coupons == null ? new JsonArray() : coupons) {
                    if (str(c.getAsJsonObject(), "coupon_type_id").equals(req.str("coupon_type_id"))) {
                        type = c.getAsJsonObject();
                    }
                }
            }
            if (type == null) {
                throw new ShopServer.Fail(-1, "优惠券不存在");
            }
            JsonObject coupon = HomeMethods.takeCoupon(shop, str(user, "uid"), type);
            type.addProperty("received_num", num(type, "received_num") + 1);
            return coupon.get("coupon_id");
        });

        // One poster per goods picture, named after the goods and the picture.
        shop.put("System.Goods.getGoodsPoster", req -> {
            JsonObject goods = goods(shop, req.str("goods_id"));
            JsonArray posters = new JsonArray();
            for (JsonElement p : detail(goods).getAsJsonArray("img_list")) {
                JsonObject poster = new JsonObject();
                poster.addProperty("path", "upload/poster/goods_" + str(goods, "goods_id") + "_"
                        + str(p.getAsJsonObject(), "pic_id") + ".png");
                posters.add(poster);
            }
            return ShopServer.wrap("data", posters);
        });

        shop.put("System.Config.merchantService", req -> {
            goods(shop, req.str("goods_id"));
            return shop.db.get("merchant_service");
        });

        // comments_type 0 all, 1 praise, 2 middle, 3 bad, 4 with pictures; page_size 0 gives all.
        shop.put("System.Goods.goodsComments", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : evaluations(shop, req.str("goods_id"))) {
                JsonObject ev = e.getAsJsonObject();
                int type = req.num("comments_type", 0);
                if (type == 0 || (type == 4 ? !str(ev, "image").isEmpty() : num(ev, "explain_type") == type)) {
                    all.add(ev);
                }
            }
            return pageOf(all, req);
        });

        shop.put("System.Goods.goodsEvaluateCount", req -> {
            int[] counts = new int[5];
            for (JsonElement e : evaluations(shop, req.str("goods_id"))) {
                JsonObject ev = e.getAsJsonObject();
                counts[0]++;
                counts[(int) num(ev, "explain_type")]++;
                counts[4] += str(ev, "image").isEmpty() ? 0 : 1;
            }
            JsonObject out = new JsonObject();
            out.addProperty("evaluate_count", counts[0]);
            out.addProperty("praise_count", counts[1]);
            out.addProperty("center_count", counts[2]);
            out.addProperty("bad_count", counts[3]);
            out.addProperty("imgs_count", counts[4]);
            return out;
        });
    }

    private static JsonObject goods(ShopServer shop, String id) {
        JsonObject goods = shop.find("goods", "goods_id", id);
        if (goods == null) {
            throw new ShopServer.Fail(-1, "商品不存在");
        }
        return goods;
    }

    /** The goods as a list shows it: its price as promotion_price where it has none. */
    private static JsonObject summary(JsonObject goods) {
        JsonObject g = goods.deepCopy();
        if (!g.has("promotion_price")) {
            g.add("promotion_price", g.get("price"));
        }
        return g;
    }

    /** The goods as the detail shows it: a goods without specs has one sku of its own price and stock. */
    private static JsonObject detail(JsonObject goods) {
        JsonObject g = summary(goods);
        if (!g.has("member_price")) {
            g.add("member_price", g.get("price"));
        }
        if (!g.has("sku_list")) {
            JsonObject sku = new JsonObject();
            sku.addProperty("sku_id", Integer.parseInt(str(g, "goods_id")));
            sku.addProperty("sku_name", "");
            sku.add("price", g.get("price"));
            sku.add("member_price", g.get("member_price"));
            sku.add("stock", g.get("stock"));
            JsonArray skus = new JsonArray();
            skus.add(sku);
            g.add("sku_list", skus);
        }
        g.add("sku_id", g.getAsJsonArray("sku_list").get(0).getAsJsonObject().get("sku_id"));
        for (String list : new String[]{"img_list", "spec_list", "goods_group_list", "goods_attribute_list",
                "goods_coupon_list", "shipping_fee_name"}) {
            if (!g.has(list)) {
                g.add(list, new JsonArray());
            }
        }
        for (String text : new String[]{"introduction", "description"}) {
            if (!g.has(text)) {
                g.addProperty(text, "");
            }
        }
        if (!g.has("state")) {
            g.addProperty("state", 1);
        }
        if (!g.has("show_share_money")) {
            g.addProperty("show_share_money", "0.00");
        }
        return g;
    }

    private static boolean inCategory(JsonObject g, String id) {
        return str(g, "category_id").equals(id) || str(g, "category_id_1").equals(id) || str(g, "category_id_2").equals(id);
    }

    /** An empty value, or "0" for a category, filters nothing. */
    private static boolean matches(JsonObject g, String field, JsonElement cond) {
        if (!cond.isJsonArray() && (cond.getAsString().isEmpty()
                || field.startsWith("category_id") && cond.getAsString().equals("0"))) {
            return true;
        }
        if (field.equals("category_id")) {
            return inCategory(g, cond.getAsString());
        }
        String value = g.has(field) ? str(g, field) : field.equals("state") ? "1" : "0";
        if (!cond.isJsonArray()) {
            return value.equals(cond.getAsString());
        }
        String op = cond.getAsJsonArray().get(0).getAsString();
        String arg = cond.getAsJsonArray().get(1).getAsString();
        if (op.equals("like")) {
            return value.toLowerCase().contains(arg.replace("%", "").toLowerCase());
        }
        return op.equals("neq") != value.equals(arg);
    }

    private static JsonArray evaluations(ShopServer shop, String goodsId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : shop.list("goods_evaluate")) {
            if (str(e.getAsJsonObject(), "goods_id").equals(goodsId)) {
                out.add(e);
            }
        }
        return out;
    }

    /** {data: one page, total_count, page_count}; page_index or page from 1, page_size 0 for all. */
    private static JsonObject pageOf(JsonArray all, ShopServer.Req req) {
        int size = req.num("page_size", 10);
        int page = Math.max(req.num("page_index", req.num("page", 1)), 1);
        JsonArray data = new JsonArray();
        for (int i = size == 0 ? 0 : (page - 1) * size; i < all.size() && (size == 0 || i < page * size); i++) {
            data.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("total_count", all.size());
        out.addProperty("page_count", size == 0 ? 1 : (all.size() + size - 1) / size);
        return out;
    }

    /** Index in "collection" of the user's favourite of this id and type, or -1. */
    private static int collection(ShopServer shop, JsonObject user, String favId, String favType) {
        JsonArray list = shop.list("collection");
        for (int i = 0; i < list.size(); i++) {
            JsonObject f = list.get(i).getAsJsonObject();
            if (str(f, "uid").equals(str(user, "uid")) && str(f, "fav_id").equals(favId) && str(f, "fav_type").equals(favType)) {
                return i;
            }
        }
        return -1;
    }

    /** A store list, made empty on first use. */

    private static int nextId(JsonArray list, String field) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, (int) num(e.getAsJsonObject(), field));
        }
        return max + 1;
    }

    private static double num(JsonObject o, String field) {
        String s = str(o, field);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }
}
