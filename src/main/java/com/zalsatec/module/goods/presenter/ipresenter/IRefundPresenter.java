/*
 * Refund calls keyed by order, order-goods and type values, one lookup by refund number, and one
 * call with no arguments.
 */
package com.zalsatec.module.goods.presenter.ipresenter;

public interface IRefundPresenter {

    void orderRefund(String order_id,String order_goods_id,String refund_type,String order_no);

    void applyOrderRefund(String order_id,String order_goods_id,String refund_type,String sku_id,String goods_id);

    void getDetail(String refund_no);

    void shopOrderReturnSet();

}
