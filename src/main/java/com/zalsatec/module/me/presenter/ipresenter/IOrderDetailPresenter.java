/*
 * Presenter contract that loads an order detail by id and type, and shows a delete dialog.
 */
package com.zalsatec.module.me.presenter.ipresenter;

public interface IOrderDetailPresenter {

    void showDelDialog(String title, String orderId, String type);

    void getDetail(String orderId,int type);
}
