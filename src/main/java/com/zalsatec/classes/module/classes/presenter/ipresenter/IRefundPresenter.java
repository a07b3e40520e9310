/*
 * Declares refund requests: creating, loading return settings, fetching a record's detail, and
 * applying.
 */
package com.zalsatec.classes.module.classes.presenter.ipresenter;

public interface IRefundPresenter {
    void orderRefund(String reasonsId, String mOrderGoodsId, String returnNum, String returnType);

    void shopOrderReturnSet();

    void getDetail(String mRecordId);

    void applyOrderRefund(String refundId, String exchangeGoodsSpecId,
                          String exchangeGoodsNum, String toPay, String remark);
}
