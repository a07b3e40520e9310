package com.zalsatec.server;

/** The stand-in server's methods for the user's own pages. */
class MeMethods {
    static void register(ShopServer shop) {
    }
}
