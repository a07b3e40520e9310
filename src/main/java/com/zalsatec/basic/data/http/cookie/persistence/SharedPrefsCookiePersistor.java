/*
 * Stores persistent cookies as Set-Cookie strings in a private SharedPreferences file and rebuilds
 * them with Cookie.parse, using a url taken from the key. saveAll and removeAll each collect their
 * changes into one apply call, which writes asynchronously.
 */
package com.zalsatec.basic.data.http.cookie.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 把持久 cookie 存进 SharedPreferences（文件 "CookiePersistence"）。
 * 每个 cookie 一条：键为 scheme://domain/path|name，值为它的 Set-Cookie 形式.
 */
public class SharedPrefsCookiePersistor {

    private static final String PREFS_NAME = "CookiePersistence";
    private final SharedPreferences sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读出所有保存过的 cookie；解析不了的条目跳过
     */
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            String key = entry.getKey();
            // The last '|' separates the url part from the name; keys without one are skipped.
            int sep = key.lastIndexOf('|');
            if (sep < 0 || !(entry.getValue() instanceof String)) {
                continue;
            }
            // Parsing against this url restores the cookie's domain and path context.
            HttpUrl url = HttpUrl.parse(key.substring(0, sep));
            if (url == null) {
                continue;
            }
            // Cookie.parse returns null when the stored text cannot be parsed or does not fit the
            // url, so such entries are dropped.
            Cookie cookie = Cookie.parse(url, (String) entry.getValue());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            // toString gives the Set-Cookie form that loadAll parses back.
            editor.putString(createCookieKey(cookie), cookie.toString());
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(createCookieKey(cookie));
        }
        editor.apply();
    }

    /**
     * 例: "https://a.com/|sid"，loadAll 用前半段作为解析 cookie 时的请求地址
     */
    private static String createCookieKey(Cookie cookie) {
        // A secure cookie gets the https scheme, so it is parsed back against an https url.
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }
}
