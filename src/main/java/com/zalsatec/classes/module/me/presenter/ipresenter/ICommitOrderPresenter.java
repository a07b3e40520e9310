/*
 * Declares the order checkout presenter: load and recalculate an order by id, show pay-type,
 * express and coupon dialogs, and commit. The two option dialogs take a group position with that
 * group's option list, and the coupon dialog takes the list and the current selection.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

import com.zalsatec.classes.module.me.bean.CommitOrderBean;

import java.util.List;

public interface ICommitOrderPresenter {

    /**
     * 获取订单详情
     * @param orderId
     */
    void getDetail(String orderId);

    /**
     * 订单计算
     * @param orderId
     */
    void orderCalculate(String orderId);

    /**
     * 支付类型和物流方式弹窗
     */
    void showPayTypeDialog(int groupPos, List<CommitOrderBean.PayTypeBean> payType);

    /**
     * Takes the same group position as showPayTypeDialog, with express-type options in place of
     * pay types.
     */
    void showExpressDialog(int groupPos, List<CommitOrderBean.ExpressTypeBean> expressType);

    /**
     * 提交订单
     * @param orderId
     */
    void commit(String orderId);

    /**
     * 优惠券弹窗
     * @param couponList
     * @param selectedCoupon
     */
    void showCouponDialog(List<CommitOrderBean.CouponListBean> couponList, CommitOrderBean.CouponListBean selectedCoupon);
}
