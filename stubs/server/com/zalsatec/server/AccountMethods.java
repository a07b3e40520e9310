package com.zalsatec.server;

/** The stand-in server's methods for accounts: login, register, phone check. */
class AccountMethods {
    static void register(ShopServer shop) {
    }
}
