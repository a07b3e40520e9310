/*
 * Answers the version check from app_versions, putting this server's address before a download
 * path that starts with a slash.
 */
package com.zalsatec.server;

import com.google.gson.JsonObject;

/** The stand-in server's methods for the start: splash, guide, version check. */
class StartMethods {
    static void register(ShopServer shop) {
        // The newest version for the app_type; a download address under /files/ is the server's own file.
        shop.put("System.Config.getAppUpgradeInfo", req -> {
            JsonObject version = shop.find("app_versions", "app_type", req.str("app_type"));
            if (version == null) {
                throw new ShopServer.Fail(-1, "暂无版本信息");
            }
            JsonObject out = new JsonObject();
            out.add("version_number", version.get("version_number"));
            String address = version.get("download_address").getAsString();
            out.addProperty("download_address", address.startsWith("/") ? shop.url() + address : address);
            return out;
        });
    }
}
