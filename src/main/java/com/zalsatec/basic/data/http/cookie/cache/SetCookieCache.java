/*
 * In-memory cookie set keyed by a string built from each cookie's identity fields, kept in
 * insertion order. PersistentCookieJar fills it and prunes it through the iterator.
 */
package com.zalsatec.basic.data.http.cookie.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * 内存中的 cookie 集合。name、domain、path、secure、hostOnly 都相同的 cookie 视为同一个，
 * 新加入的替换旧的.
 */
public class SetCookieCache implements Iterable<Cookie> {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            // Putting an existing key replaces the cookie but keeps the entry's original position
            // in the LinkedHashMap.
            cookies.put(identity(cookie), cookie);
        }
    }

    /**
     * 迭代器支持 remove
     */
    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }

    private static String identity(Cookie cookie) {
        // Example: a non-secure, host-only cookie named sid for domain a.com and path / gives
        // "sid|a.com|/|false|true".
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path()
                + "|" + cookie.secure() + "|" + cookie.hostOnly();
    }
}
