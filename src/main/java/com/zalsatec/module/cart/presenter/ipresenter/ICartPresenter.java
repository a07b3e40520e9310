/*
 * Declares cart presenter operations: loading cart and goods, refresh view setup, select-all,
 * deleting by cart ids, and building id and sku strings.
 */
package com.zalsatec.module.cart.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface ICartPresenter {
    void getCart();

    void initXrfreshView(XRefreshView xRefreshView);

    void select_all(boolean isChoose);

    String getCartIdList();

    String getSkuList();

    void del(String cart_ids);

    void getGoodsList();
}
