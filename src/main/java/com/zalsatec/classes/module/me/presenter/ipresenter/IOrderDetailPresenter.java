package com.zalsatec.classes.module.me.presenter.ipresenter;

/**
 * Presenter for the order detail page and its delete confirmation.
 */
public interface IOrderDetailPresenter {
    /**
     * 获取订单详情
     *
     * @param orderId 订单编码
     * @param type    订单状态
     */
    void getDetail(String orderId,int type);

    /**
     * 显示删除弹窗
     * @param orderId 编码
     * @param reason 理由
     * @param type 订单状态
     */
    void showDelDialog(String orderId, String reason, String type);
}
