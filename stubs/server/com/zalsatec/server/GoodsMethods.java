package com.zalsatec.server;

/** The stand-in server's methods for goods: categories, lists, detail, evaluations. */
class GoodsMethods {
    static void register(ShopServer shop) {
    }
}
