package com.zalsatec.server;

/** The stand-in server's methods for the home tab and its features. */
class HomeMethods {
    static void register(ShopServer shop) {
    }
}
