/*
 * Presenter contract for checkout: getDetail and orderCalculate take a cart-id string, commit
 * takes an address id, a coupon id and a message, and the three dialog methods take option lists
 * with either the current selection or a position.
 */
package com.zalsatec.module.me.presenter.ipresenter;

import com.zalsatec.module.order.bean.CommitOrderDataBean;

import java.util.List;

public interface ICommitOrderPresenter {

    void getDetail(String cartIds);

    void orderCalculate(String cartIds);

    void commit(String addressId, int couponId, String message);

    void showCouponDialog(List<CommitOrderDataBean.CouponListBean> dataBeans, CommitOrderDataBean.CouponListBean couponListBean);

    void showExpressDialog(int position, List<CommitOrderDataBean.ExpressTypeBean> expressTypeList);

    void showPayTypeDialog(int position, List<CommitOrderDataBean.PayTypeBean> payTypeList);
}
