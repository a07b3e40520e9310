/*
 * Declares the callbacks a cart screen receives: a message, request start and end, the delete
 * count, select-all state, total price and count, and the empty-list case.
 */
package com.zalsatec.module.cart.activitys.views;

import com.zalsatec.module.cart.bean.CartBean;

import java.util.ArrayList;

public interface ICartView {


    /**
     * 显示提示信息
     *
     * @param msg 提示信息
     */
    void showMession(String msg);
    /**
     * 请求开始
     */
    void onRequestStart();

    /**
     * 请求结束
     */
    void onRequestEnd();


    void initDelBottom(int count);

    void initSelect(boolean isSelect);

    void initPrice(String allPrice, int allCount);

    void noData(ArrayList<CartBean> cartBeanList);

}
