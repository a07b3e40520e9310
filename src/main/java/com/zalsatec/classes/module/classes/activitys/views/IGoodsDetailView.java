/*
 * Declares the callbacks a view implements to show messages, mark request start and end, receive
 * SKU and detail beans, react to a commit, and take several counts and a collection flag as
 * strings.
 */
package com.zalsatec.classes.module.classes.activitys.views;

import com.zalsatec.classes.module.classes.bean.GoodsDetailBean;
import com.zalsatec.classes.module.classes.bean.SkuBean;

public interface IGoodsDetailView {

    void showMession(String message);

    void onRequestStart();

    void onRequestEnd();

    void initSku(SkuBean result);

    void initDetail(GoodsDetailBean result);

    void commit();

    void initCount(String count);

    void initEvaluateCount(String count);

    void initCartCount(String count);

    void initWhetherCollection(String whether_collection);
}
