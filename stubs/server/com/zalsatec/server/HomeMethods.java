package com.zalsatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.zalsatec.server.ShopServer.str;

/** The stand-in server's methods for the home tab and its features. */
class HomeMethods {
    static void register(ShopServer shop) {
        // The home page's diy layout for a template type ("index"): its blocks and background.
        shop.put("NsDiyView.DiyView.getDiyView", req -> {
            JsonObject view = shop.find("diy_views", "template_type", req.str("template_type"));
            if (view == null) {
                throw new ShopServer.Fail(-1, "页面不存在");
            }
            return view;
        });

        // Coupons the user can still take, for the home page's coupon block.
        shop.put("System.Member.canReceiveCouponQuery", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : shop.db.getAsJsonArray("coupon_types")) {
                JsonObject c = couponRow(shop, e.getAsJsonObject(), req);
                if (c.get("max_fetch").getAsInt() <= 0
                        || c.get("received_num").getAsInt() < c.get("max_fetch").getAsInt()) {
                    out.add(c);
                }
            }
            return out;
        });

        // The coupon center's list by coupon_type ("common", "new"; empty for all) or by a topic's
        // id, paged; is_new_man tells whether the signed-in user has taken nothing yet.
        shop.put("System.Goods.couponList", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : shop.db.getAsJsonArray("coupon_types")) {
                JsonObject c = e.getAsJsonObject();
                if ((req.str("coupon_type").isEmpty() || req.str("coupon_type").equals(c.get("coupon_type").getAsString()))
                        && (req.str("topic_id").isEmpty() || req.str("topic_id").equals(str(c, "topic_id")))) {
                    all.add(couponRow(shop, c, req));
                }
            }
            JsonObject list = new JsonObject();
            list.add("data", ShopServer.page(all, req));
            list.addProperty("total_count", all.size());
            JsonObject out = ShopServer.wrap("list", list);
            out.addProperty("is_new_man", isNewMan(shop, req) ? 1 : 0);
            return out;
        });

        // The newcomer coupons offered on the home page: the "new" coupons, for a signed-in user who
        // has taken no coupon yet; nothing for anyone else.
        shop.put("System.Promotion.getCouponList", req -> {
            JsonArray out = new JsonArray();
            if (isNewMan(shop, req)) {
                for (JsonElement e : shop.db.getAsJsonArray("coupon_types")) {
                    if (e.getAsJsonObject().get("coupon_type").getAsString().equals("new")) {
                        out.add(couponRow(shop, e.getAsJsonObject(), req));
                    }
                }
            }
            return out;
        });

        // Taking coupons: one or more comma-separated coupon_type_id, each within its max_fetch;
        // answers the id of the last coupon taken.
        shop.put("System.Member.getCoupon", req -> {
            String uid = shop.user(req).get("uid").getAsString();
            JsonElement id = null;
            for (String typeId : req.str("coupon_type_id").split(",")) {
                JsonObject type = shop.find("coupon_types", "coupon_type_id", typeId);
                if (type == null) {
                    throw new ShopServer.Fail(-1, "优惠券不存在");
                }
                id = takeCoupon(shop, uid, type).get("coupon_id");
            }
            return id;
        });

        // Recommended brands by the condition's brand_recommend, sorted by "sort desc", paged.
        shop.put("System.Goods.goodsBrandList", req -> {
            JsonObject cond = req.str("condition").isEmpty() ? new JsonObject()
                    : new JsonParser().parse(req.str("condition")).getAsJsonObject();
            JsonArray all = new JsonArray();
            for (JsonElement e : shop.db.getAsJsonArray("brands")) {
                if (!cond.has("brand_recommend")
                        || str(e.getAsJsonObject(), "brand_recommend").equals(cond.get("brand_recommend").getAsString())) {
                    all.add(e);
                }
            }
            List<JsonElement> sorted = new ArrayList<>();
            all.forEach(sorted::add);
            if (req.str("order").equals("sort desc")) {
                sorted.sort((a, b) -> b.getAsJsonObject().get("sort").getAsInt() - a.getAsJsonObject().get("sort").getAsInt());
            }
            JsonArray out = new JsonArray();
            sorted.forEach(out::add);
            return ShopServer.wrap("data", ShopServer.page(out, req));
        });

        // All topics, and one topic's detail with its goods.
        shop.put("System.Goods.promotionTopic", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : shop.db.getAsJsonArray("topics")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.remove("goods_ids");
                out.add(t);
            }
            return ShopServer.wrap("data", out);
        });
        shop.put("System.Goods.promotionTopicDetail", req -> {
            JsonObject topic = shop.find("topics", "topic_id", req.str("topic_id"));
            if (topic == null) {
                throw new ShopServer.Fail(-1, "专题不存在");
            }
            JsonObject out = topic.deepCopy();
            out.remove("goods_ids");
            JsonArray goods = new JsonArray();
            for (JsonElement id : topic.getAsJsonArray("goods_ids")) {
                JsonObject g = shop.find("goods", "goods_id", id.getAsString());
                if (g != null) {
                    JsonObject row = goodsRow(g);
                    row.add("picture_info", ShopServer.wrap("pic_cover",
                            new JsonPrimitive(str(g, "pic_cover_mid"))));
                    goods.add(row);
                }
            }
            out.add("goods_list", goods);
            return out;
        });
        // A topic's share poster: one image per topic.
        shop.put("System.Goods.promotionTopicPoster", req -> {
            if (shop.find("topics", "topic_id", req.str("topic_id")) == null) {
                throw new ShopServer.Fail(-1, "专题不存在");
            }
            JsonArray out = new JsonArray();
            out.add(ShopServer.wrap("path", new JsonPrimitive("upload/poster/topic_" + req.str("topic_id") + ".png")));
            return out;
        });

        // The share posters of the discount and friend-buy pages (promotion_type "discount" or
        // "friendbuy") and of the free-buy page: one per page, made for the signed-in user.
        shop.put("System.Goods.getPoster", req -> poster(req.str("promotion_type"), shop.user(req)));
        shop.put("System.Goods.getGoodsFreebuyPoster", req -> poster("freebuy", shop.user(req)));

        // Today's discount sessions, and the goods of one.
        shop.put("System.Goods.getDiscountWithinList", req -> sessions(shop));
        // The home page's discount block: the running session (else the next one), its goods and
        // the time its count-down runs to: its end (status 1), or the next one's start (status 0).
        shop.put("System.Goods.newestDiscount", req -> {
            for (int state : new int[]{1, 2}) {
                for (JsonElement e : sessions(shop)) {
                    JsonObject session = e.getAsJsonObject();
                    if (session.get("state").getAsInt() == state) {
                        JsonObject out = new JsonObject();
                        out.add("goods_list", sessionGoods(shop, session.get("hour").getAsString()));
                        out.addProperty("status", state == 1 ? 1 : 0);
                        out.addProperty("end_time", session.get("time").getAsLong() + session.get("lefttime").getAsLong());
                        return out;
                    }
                }
            }
            throw new ShopServer.Fail(-1, "暂无限时折扣");
        });
        shop.put("System.Goods.getDiscountWithinGoods", req -> sessionGoods(shop, req.str("hour")));

        // The business school: article classes of a type group, the articles of a type (1 article,
        // 2 picture, 3 video, 4 copy writing) by class ("0" all) and keyword, paged by page_index,
        // and one article, whose view count each reading raises.
        shop.put("System.Article.articleClassList", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : shop.db.getAsJsonArray("article_classes")) {
                if (str(e.getAsJsonObject(), "type_group").equals(req.str("type_group"))) {
                    out.add(e);
                }
            }
            return ShopServer.wrap("data", out);
        });
        shop.put("System.Article.articleList", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : shop.db.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                String classId = req.str("class_id");
                if ((req.str("type_key").isEmpty() || str(a, "type_key").equals(req.str("type_key")))
                        && (classId.isEmpty() || classId.equals("0") || str(a, "class_id").equals(classId))
                        && str(a, "title").contains(req.str("keyword"))) {
                    all.add(a);
                }
            }
            ShopServer.Req paging = new ShopServer.Req();
            paging.put("page", req.str("page_index"));
            return ShopServer.wrap("data", ShopServer.page(all, paging));
        });
        shop.put("System.Article.articleInfo", req -> {
            JsonObject article = shop.find("articles", "article_id", req.str("article_id"));
            if (article == null) {
                throw new ShopServer.Fail(-1, "文章不存在");
            }
            article.addProperty("click", article.get("click").getAsInt() + 1);
            if (article.get("type_key").getAsInt() != 2) {
                return article;
            }
            // A picture resource's content names its pictures, files of the server, by commas.
            List<String> pictures = new ArrayList<>();
            for (String name : str(article, "content").split(",")) {
                pictures.add(shop.fileUrl(name));
            }
            JsonObject out = article.deepCopy();
            out.addProperty("content", String.join(",", pictures));
            return out;
        });

        // Live rooms by keyword (in the name), live_status (101 live, 102 not started), is_top and
        // is_recommend, paged by page_index.
        shop.put("NsWxappLive.Room.roomlist", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : shop.db.getAsJsonArray("live_rooms")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "name").contains(req.str("keyword"))
                        && (req.str("live_status").isEmpty() || str(r, "live_status").equals(req.str("live_status")))
                        && (req.str("is_top").isEmpty() || str(r, "is_top").equals(req.str("is_top")))
                        && (req.str("is_recommend").isEmpty() || str(r, "is_recommend").equals(req.str("is_recommend")))) {
                    all.add(r);
                }
            }
            ShopServer.Req paging = new ShopServer.Req();
            paging.put("page", req.str("page_index"));
            return ShopServer.wrap("data", ShopServer.page(all, paging));
        });

        // The free-buy goods, paged by page_index, and whether the user is new.
        shop.put("System.Goods.goodsFreebuyList", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : shop.db.getAsJsonArray("freebuy_goods")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject g = shop.find("goods", "goods_id", str(f, "goods_id"));
                if (g != null) {
                    JsonObject row = f.deepCopy();
                    row.addProperty("pic_cover_mid", str(g, "pic_cover_mid"));
                    all.add(row);
                }
            }
            ShopServer.Req paging = new ShopServer.Req();
            paging.put("page", req.str("page_index"));
            paging.put("page_size", req.str("page_size"));
            JsonObject out = ShopServer.wrap("data", ShopServer.page(all, paging));
            out.addProperty("is_new_man", isNewMan(shop, req) ? 1 : 0);
            return out;
        });

        // Friend buy: the goods on offer; the signed-in user's own friend buys (masters); one
        // goods (with a master when its id is given); and applying, which opens a friend buy for
        // the user with a trade number to pay.
        shop.put("System.Friendbuy.getFriendbuyGoodsList", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : shop.db.getAsJsonArray("friendbuy_goods")) {
                all.add(friendRow(shop, e.getAsJsonObject(), null));
            }
            ShopServer.Req paging = new ShopServer.Req();
            paging.put("page", req.str("page_index"));
            paging.put("page_size", req.str("page_size"));
            return ShopServer.wrap("data", ShopServer.page(all, paging));
        });
        shop.put("System.Friendbuy.getMyFriendbuyGoodsList", req -> {
            String uid = shop.user(req).get("uid").getAsString();
            JsonArray all = new JsonArray();
            for (JsonElement e : shop.db.getAsJsonArray("friendbuy_masters")) {
                JsonObject master = e.getAsJsonObject();
                if (str(master, "uid").equals(uid)) {
                    all.add(friendRow(shop, shop.find("friendbuy_goods", "friendbuy_goods_id",
                            str(master, "friendbuy_goods_id")), master));
                }
            }
            ShopServer.Req paging = new ShopServer.Req();
            paging.put("page", req.str("page_index"));
            paging.put("page_size", req.str("page_size"));
            return ShopServer.wrap("data", ShopServer.page(all, paging));
        });
        shop.put("System.Friendbuy.getFriendbuyGoodsDetail", req -> {
            JsonObject goods = shop.find("friendbuy_goods", "friendbuy_goods_id", req.str("friendbuy_goods_id"));
            if (goods == null) {
                throw new ShopServer.Fail(-1, "活动不存在");
            }
            JsonObject master = shop.find("friendbuy_masters", "friendbuy_master_id", req.str("friendbuy_master_id"));
            JsonObject out = friendRow(shop, goods, master);
            if (master != null) {
                JsonObject info = new JsonObject();
                info.add("status", master.get("friendbuy_master_status"));
                info.add("order_status", master.get("order_status"));
                info.add("friendbuy_master_uid", master.get("uid"));
                info.add("expired_lefttime", master.get("expired_lefttime"));
                JsonObject owner = shop.find("users", "uid", str(master, "uid"));
                info.addProperty("user_headimg", owner == null ? "" : str(owner, "user_headimg"));
                info.add("friendbuy_servant_list", new JsonArray());
                out.add("friendbuy_master_info", info);
            }
            JsonObject user = req.str("token").isEmpty() ? null : shop.find("users", "token", req.str("token"));
            out.addProperty("sefl_uid", user == null ? "0" : user.get("uid").getAsString());
            return out;
        });
        shop.put("System.Friendbuy.applyFriendbuyGoods", req -> {
            String uid = shop.user(req).get("uid").getAsString();
            JsonObject goods = shop.find("friendbuy_goods", "friendbuy_goods_id", req.str("friendbuy_goods_id"));
            if (goods == null) {
                throw new ShopServer.Fail(-1, "活动不存在");
            }
            JsonArray masters = shop.db.getAsJsonArray("friendbuy_masters");
            JsonObject master = new JsonObject();
            master.addProperty("friendbuy_master_id", String.valueOf(masters.size() + 1));
            master.add("friendbuy_goods_id", goods.get("friendbuy_goods_id"));
            master.addProperty("uid", uid);
            master.addProperty("friendbuy_master_status", 0);
            master.addProperty("has_need_friend_num", 0);
            master.addProperty("order_status", 0);
            master.addProperty("out_trade_no", "FB" + System.currentTimeMillis() + masters.size());
            master.add("pay_body", goods.get("short_goods_name"));
            master.add("pay_money", goods.get("friendbuy"));
            master.addProperty("pay_status", 0);
            master.addProperty("expired_lefttime", goods.get("hours").getAsLong() * 3600);
            masters.add(master);
            JsonObject out = new JsonObject();
            out.add("out_trade_no", master.get("out_trade_no"));
            out.add("friendbuy_master_id", master.get("friendbuy_master_id"));
            return out;
        });

        // The refund of the user's friend buy that succeeded (status 1) but whose goods ran out
        // before it was exchanged (order_status 0); its order status becomes 2, failed.
        shop.put("System.Friendbuy.refund", req -> {
            String uid = shop.user(req).get("uid").getAsString();
            JsonObject master = shop.find("friendbuy_masters", "friendbuy_master_id", req.str("friendbuy_master_id"));
            if (master == null || !str(master, "uid").equals(uid)
                    || master.get("friendbuy_master_status").getAsInt() != 1 || master.get("order_status").getAsInt() != 0) {
                throw new ShopServer.Fail(-1, "该拼团不能退款");
            }
            master.addProperty("order_status", 2);
            return master;
        });

        // The home page's popup advert, and the page that it opens.
        shop.put("System.Shop.appletFloating", req -> shop.db.get("applet_floating"));
        // An advert position of the shop (ap_keyword) with its adverts: the points store's banner,
        // the pay-finish page's advert and its invitation share.
        shop.put("System.Shop.advDetail", req -> {
            JsonObject position = shop.find("adv_positions", "ap_keyword", req.str("ap_keyword"));
            if (position == null) {
                throw new ShopServer.Fail(-1, "广告位不存在");
            }
            return position;
        });

        // The certify (help) classes with the page's banner, and the entries of one class (all, or
        // the one whose id is given).
        shop.put("System.Shop.certifyClassList", req -> {
            JsonObject out = ShopServer.wrap("data", shop.db.getAsJsonArray("certify_classes"));
            out.add("banner", shop.db.get("certify_banner"));
            return out;
        });
        shop.put("System.Shop.certifyInfo", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : shop.db.getAsJsonArray("certify_infos")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "class_id").equals(req.str("class_id"))
                        && (req.num("id", 0) == 0 || str(o, "id").equals(req.str("id")))) {
                    out.add(o);
                }
            }
            return ShopServer.wrap("data", out);
        });
    }

    /**
     * A goods list row: the goods with its promotion price (its price where it has none) and its
     * shipping fee ("0.00", free, where it has none).
     */
    static JsonObject goodsRow(JsonObject goods) {
        JsonObject row = goods.deepCopy();
        if (!row.has("promotion_price")) {
            row.add("promotion_price", goods.get("price"));
        }
        if (!row.has("shipping_fee")) {
            row.addProperty("shipping_fee", "0.00");
        }
        return row;
    }

    /**
     * Today's discount sessions by the server's clock: each starts at its hour and runs for its
     * length; state 0 ended, 1 running, 2 not started; a running one's end is time + lefttime.
     */
    private static JsonArray poster(String page, JsonObject user) {
        JsonArray out = new JsonArray();
        out.add(ShopServer.wrap("path", new JsonPrimitive("upload/poster/" + page + "_" + str(user, "uid") + ".png")));
        return out;
    }

    private static JsonArray sessions(ShopServer shop) {
        Calendar day = Calendar.getInstance();
        long now = day.getTimeInMillis() / 1000;
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : shop.db.getAsJsonArray("discount_sessions")) {
            JsonObject session = e.getAsJsonObject();
            long start = day.getTimeInMillis() / 1000 + session.get("hour").getAsLong() * 3600;
            long end = start + session.get("length_hours").getAsLong() * 3600;
            JsonObject o = new JsonObject();
            o.add("hour", session.get("hour"));
            o.add("text", session.get("text"));
            o.addProperty("time", start);
            o.addProperty("state", now >= end ? 0 : now >= start ? 1 : 2);
            o.addProperty("lefttime", now >= start && now < end ? end - start : 0);
            out.add(o);
        }
        return out;
    }

    /** The goods of one session (its hour), at their discount prices. */
    private static JsonArray sessionGoods(ShopServer shop, String hour) {
        JsonArray out = new JsonArray();
        for (JsonElement e : shop.db.getAsJsonArray("discount_goods")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject g = shop.find("goods", "goods_id", str(d, "goods_id"));
            if (str(d, "hour").equals(hour) && g != null) {
                JsonObject row = goodsRow(g);
                row.add("promotion_price", d.get("promotion_price"));
                row.add("discount_name", d.get("discount_name"));
                out.add(row);
            }
        }
        return out;
    }

    /**
     * A friend-buy goods with its shop goods' fields and, where given, one user's master: its price
     * is the offer's, and the goods' own price is the original (promotion_price, whole yuan, as the
     * app reads it).
     */
    private static JsonObject friendRow(ShopServer shop, JsonObject offer, JsonObject master) {
        JsonObject row = shop.find("goods", "goods_id", str(offer, "goods_id")).deepCopy();
        row.addProperty("promotion_price", Math.round(row.get("price").getAsDouble()));
        row.add("price", offer.get("friendbuy"));
        offer.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
        if (master != null) {
            master.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
        }
        return row;
    }

    /**
     * Gives the user a coupon of the type (a coupon centre's or a goods' coupon) within its
     * max_fetch, kept in "member_coupons" with the type's name, money and use threshold; it is
     * valid from now for the type's fixed_term days (term_of_validity_type 1), else over the type's
     * own start_time and end_time (seconds).
     */
    static JsonObject takeCoupon(ShopServer shop, String uid, JsonObject type) {
        String typeId = str(type, "coupon_type_id");
        if (type.has("max_fetch") && type.get("max_fetch").getAsInt() > 0
                && received(shop, uid, typeId) >= type.get("max_fetch").getAsInt()) {
            throw new ShopServer.Fail(-1, "已达到领取上限");
        }
        JsonArray taken = shop.list("member_coupons");
        long id = 0;
        for (JsonElement e : taken) {
            id = Math.max(id, e.getAsJsonObject().get("coupon_id").getAsLong());
        }
        long now = System.currentTimeMillis() / 1000;
        boolean fixedTerm = "1".equals(str(type, "term_of_validity_type"));
        JsonObject coupon = new JsonObject();
        coupon.addProperty("coupon_id", id + 1);
        coupon.addProperty("coupon_type_id", typeId);
        coupon.addProperty("uid", uid);
        for (String field : new String[]{"coupon_name", "money", "at_least", "range_type"}) {
            coupon.add(field, type.get(field));
        }
        coupon.addProperty("start_time", fixedTerm ? now : type.get("start_time").getAsLong());
        coupon.addProperty("end_time", fixedTerm ? now + type.get("fixed_term").getAsLong() * 24 * 3600
                : type.get("end_time").getAsLong());
        coupon.addProperty("state", 1);
        taken.add(coupon);
        return coupon;
    }

    private static int received(ShopServer shop, String uid, String typeId) {
        int n = 0;
        for (JsonElement e : shop.db.getAsJsonArray("member_coupons")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "uid").equals(uid) && str(o, "coupon_type_id").equals(typeId)) {
                n++;
            }
        }
        return n;
    }

    /** A coupon type with how many the signed-in user has taken (0 for a guest). */
    private static JsonObject couponRow(ShopServer shop, JsonObject type, ShopServer.Req req) {
        JsonObject row = type.deepCopy();
        JsonObject user = req.str("token").isEmpty() ? null : shop.find("users", "token", req.str("token"));
        row.addProperty("received_num", user == null ? 0 : received(shop, user.get("uid").getAsString(), str(type, "coupon_type_id")));
        row.addProperty("is_new_man", isNewMan(shop, req) ? 1 : 0);
        return row;
    }

    /** A signed-in user who has taken no coupon yet. */
    private static boolean isNewMan(ShopServer shop, ShopServer.Req req) {
        JsonObject user = req.str("token").isEmpty() ? null : shop.find("users", "token", req.str("token"));
        if (user == null) {
            return false;
        }
        for (JsonElement e : shop.db.getAsJsonArray("member_coupons")) {
            if (str(e.getAsJsonObject(), "uid").equals(user.get("uid").getAsString())) {
                return false;
            }
        }
        return true;
    }
}
