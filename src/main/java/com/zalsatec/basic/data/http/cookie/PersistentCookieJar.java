/*
 * OkHttp cookie jar that answers requests from a SetCookieCache and copies persistent cookies to a
 * SharedPrefsCookiePersistor. The constructor loads saved cookies into the cache. saveFromResponse
 * adds new cookies to both stores, and loadForRequest filters by url and prunes expired cookies
 * from both. Both callbacks are synchronized on the jar, so cache and storage change together.
 */
package com.zalsatec.basic.data.http.cookie;

import com.zalsatec.basic.data.http.cookie.cache.SetCookieCache;
import com.zalsatec.basic.data.http.cookie.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 持久化的 CookieJar：所有 cookie 放在内存缓存里，其中带过期时间的（持久 cookie）同时存进
 * SharedPreferences，下次启动时重新载入；会话 cookie 只活在本进程.
 */
public class PersistentCookieJar implements CookieJar {

    private final SetCookieCache cache;
    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        // Loaded once here, so the cache holds the persistent cookies of earlier sessions before
        // the first request.
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistentCookies = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistentCookies.add(cookie);
            }
        }
        // Session cookies stay in memory only; a persistent cookie overwrites any stored entry
        // with the same key.
        persistor.saveAll(persistentCookies);
    }

    /**
     * 返回与 url 匹配且未过期的 cookie；过期的同时从缓存和存储中删掉
     */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expiredCookies = new ArrayList<>();
        List<Cookie> validCookies = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // A cookie that has expired is dropped even when it would not match this url.
            if (cookie.expiresAt() < now) {
                expiredCookies.add(cookie);
                // Removing through the iterator is what deletes the cookie from the cache's map.
                it.remove();
            } else if (cookie.matches(url)) {
                validCookies.add(cookie);
            }
        }
        persistor.removeAll(expiredCookies);
        return validCookies;
    }
}
