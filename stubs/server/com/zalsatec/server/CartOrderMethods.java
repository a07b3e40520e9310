package com.zalsatec.server;

/** The stand-in server's methods for cart, orders and payment. */
class CartOrderMethods {
    static void register(ShopServer shop) {
    }
}
