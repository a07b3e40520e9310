/*
 * Reads the token saved through SPUtils under SPKeys.TOKEN_KEY, and derives the signed-in state
 * from whether it is empty.
 */
package com.zalsatec.classes.genneral.utils;

import android.text.TextUtils;

import com.zalsatec.basic.data.sp.SPKeys;
import com.zalsatec.basic.data.sp.SPUtils;

/**
 * The signed-in account: every login and register path saves the server's token under
 * "token_key", and signing out removes it.
 */
public class AccountUtil {

    private AccountUtil() {
    }

    /**
     * The saved token, or "" when nobody is signed in.
     */
    public static String getToken() {
        String token = (String) SPUtils.get(SPKeys.TOKEN_KEY, "");
        // A stored null becomes "", so callers never get null and isLogin only needs to test for
        // emptiness.
        return token == null ? "" : token;
    }

    /**
     * A user counts as signed in while a token is saved.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }
}
