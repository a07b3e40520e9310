package com.zalsatec.server;

/** The stand-in server's methods for promotion and merchant pages. */
class PromoteMethods {
    static void register(ShopServer shop) {
    }
}
