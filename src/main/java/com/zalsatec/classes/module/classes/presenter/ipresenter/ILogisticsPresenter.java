/*
 * Declares requests for an order's express messages and logistics.
 */
package com.zalsatec.classes.module.classes.presenter.ipresenter;

public interface ILogisticsPresenter {
    void orderExpressMessageList(String id);

    void logistics(String orderNo);
}
