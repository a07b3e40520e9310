/*
 * Declares the evaluation screen's contract: loading an order's evaluation details, exposing the
 * order id, order number and commit beans, uploading image files, and submitting one goods review
 * with text and score.
 */
package com.zalsatec.classes.module.classes.presenter.ipresenter;

import com.zalsatec.classes.module.classes.bean.EvaluateCommitBean;

import java.io.File;
import java.util.List;

public interface IEvaluatePresenter {
    void goodsEvaluateDetail(String orderNo, int openEvaluateType);

    String getOrderId();

    List<EvaluateCommitBean> getCommitBeans();

    String getOrderNo();

    void upload(List<File> list);

    void addGoodsReviewEvaluate(String orderId, String goodsId, String content, int score);
}
