/*
 * Callbacks a cart presenter uses to update the cart screen: messages, loading dialog, select-all
 * state, totals and empty state.
 */
package com.zalsatec.classes.module.cart.activitys.views;

import com.zalsatec.classes.module.cart.bean.CartBean;

import java.util.ArrayList;

public interface ICartView {
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void initSelect(boolean isSelect);

    void initPrice(String amount,int count);

    void noData(ArrayList<CartBean> carts);

    void initDelBottom(int count);
}
