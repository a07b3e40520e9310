/*
 * Puts the saved login token into a request's headers under one fixed name.
 */
package com.zalsatec.classes.genneral.utils;

import com.cn.org.framework.classes.http.bean.Parameter;

/**
 * Adds the signed-in user's token to a request as its "token" header, so the server knows whose
 * cart, orders or collection is asked for. Without a saved token the header is sent empty.
 */
public class AddRequestHeader {

    public static final String HEADER_TOKEN = "token";

    private AddRequestHeader() {
    }

    /**
     * Changes parameter in place and returns nothing, so it is called on each request's Parameter
     * before that request is made.
     */
    public static void addHeaderParamer(Parameter parameter) {
        parameter.addHeadParameter(HEADER_TOKEN, AccountUtil.getToken());
    }
}
