/*
 * Two shipment-tracking requests: one keyed by express id, the other by express number.
 */
package com.zalsatec.module.goods.presenter.ipresenter;

public interface ILogisticsPresenter {

    void orderExpressMessageList(String express_id);

    void logistics(String express_no);

}
