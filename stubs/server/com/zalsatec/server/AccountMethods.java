package com.zalsatec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;

/**
 * The stand-in server's methods for accounts: login, register, phone check. Users live in "users"
 * (user_name, user_tel, password as a SHA-256 hex digest, token, and what the me tab reads: nick_name,
 * user_headimg, member_level, promoter_level, balance, point); each login or register gives the
 * user a new token. Dynamic codes that System.Send.sendDynamicCode "sends" are kept in
 * "sms_codes" and are marked used by the login or register that takes them.
 */
class AccountMethods {
    private static final Random RANDOM = new Random();

    static void register(ShopServer shop) {
        shop.put("System.Login.login", req -> {
            JsonObject user = shop.find("users", "user_name", req.str("username"));
            if (user == null) {
                user = shop.find("users", "user_tel", req.str("username"));
            }
            if (user == null || !hash(req.str("password")).equals(user.get("password").getAsString())) {
                return result(-1, "账号或密码错误", null);
            }
            return result(1, "登录成功", newToken(user));
        });
        shop.put("System.Member.checkMobile", req ->
                new JsonPrimitive(shop.find("users", "user_tel", req.str("mobile")) != null));
        shop.put("System.Send.sendDynamicCode", req -> {
            JsonArray codes = shop.list("sms_codes");
            JsonObject sms = new JsonObject();
            sms.addProperty("record_id", String.valueOf(codes.size() + 1));
            sms.addProperty("mobile", req.str("account"));
            sms.addProperty("key", req.str("key"));
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            codes.add(sms);
            return ShopServer.wrap("record_id", sms.get("record_id"));
        });
        shop.put("System.Login.mobileLoginAPI", req -> {
            if (!useCode(shop, req)) {
                return result(-1, "验证码错误", null);
            }
            JsonObject user = shop.find("users", "user_tel", req.str("account"));
            if (user == null) {
                return result(-1, "该手机号不存在", null);
            }
            return result(1, "登录成功", newToken(user));
        });
        shop.put("System.Login.usernameRegister", req -> {
            if (shop.find("users", "user_name", req.str("username")) != null) {
                return result(-1, "该账号已存在", null);
            }
            return result(1, "注册成功", newToken(addUser(shop, req.str("username"), "", req.str("password"))));
        });
        shop.put("System.Login.mobileRegisterAPI", req -> {
            if (!useCode(shop, req)) {
                return result(-1, "验证码错误", null);
            }
            if (shop.find("users", "user_tel", req.str("account")) != null) {
                return result(-1, "该手机号已存在", null);
            }
            JsonObject user = addUser(shop, req.str("username"), req.str("account"), req.str("password"));
            return result(1, "注册成功", newToken(user));
        });
        shop.put("System.Login.registerAgreement", req -> shop.db.get("register_agreement"));
    }

    /** The answer the app's LoginBean reads inside data: code 1 with the token, or -1 with a message. */
    private static JsonObject result(int code, String message, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (token != null) {
            o.addProperty("token", token);
        }
        return o;
    }

    private static String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        return token;
    }

    private static JsonObject addUser(ShopServer shop, String userName, String mobile, String password) {
        JsonArray users = shop.list("users");
        int uid = 0;
        for (JsonElement e : users) {
            uid = Math.max(uid, e.getAsJsonObject().has("uid") ? e.getAsJsonObject().get("uid").getAsInt() : 0);
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid + 1);
        user.addProperty("user_name", userName);
        user.addProperty("nick_name", userName.isEmpty() ? mobile : userName);
        user.addProperty("user_headimg", "");
        user.addProperty("user_tel", mobile);
        user.addProperty("password", hash(password));
        // a new member starts at the shop's first level, with nothing in the account
        JsonElement level = shop.list("member_levels").get(0).getAsJsonObject().get("level_id");
        user.add("member_level", level);
        user.add("promoter_level", level);
        user.addProperty("balance", "0.00");
        user.addProperty("point", "0");
        users.add(user);
        return user;
    }

    /** Whether the request's code is the one sent to its account under its record_id and not used yet. */
    private static boolean useCode(ShopServer shop, ShopServer.Req req) {
        JsonArray codes = shop.list("sms_codes");
        for (JsonElement e : codes) {
            JsonObject sms = e.getAsJsonObject();
            if (sms.get("record_id").getAsString().equals(req.str("record_id"))
                    && sms.get("mobile").getAsString().equals(req.str("account"))
                    && sms.get("code").getAsString().equals(req.str("code")) && !sms.has("used")) {
                sms.addProperty("used", true);
                return true;
            }
        }
        return false;
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
