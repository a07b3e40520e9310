/*
 * View callbacks for the goods detail screen. They cover request progress and messages, the detail
 * and sku beans, collection state, evaluation and cart counts, a count value and a commit action.
 */
package com.zalsatec.module.goods.activity.views;

import com.zalsatec.module.goods.bean.GoodsDetailBean;
import com.zalsatec.module.goods.bean.SkuBean;

public interface IGoodsDetailView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

    void initDetail(GoodsDetailBean detail);

    void initWhetherCollection(String whetherCollection);

    void commit();

    void initEvaluateCount(String evaluateCount);

    void initCartCount(String cartCount);

    void initSku(SkuBean sku);

    void initCount(String count);
}
