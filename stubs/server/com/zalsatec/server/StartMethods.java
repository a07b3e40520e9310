package com.zalsatec.server;

/** The stand-in server's methods for the start: splash, guide, version check. */
class StartMethods {
    static void register(ShopServer shop) {
    }
}
