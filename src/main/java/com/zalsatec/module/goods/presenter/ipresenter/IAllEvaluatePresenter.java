/*
 * Declares one request: loading the comments for a goods id.
 */
package com.zalsatec.module.goods.presenter.ipresenter;

public interface IAllEvaluatePresenter {

    void goodsComments(String goods_id);

}
