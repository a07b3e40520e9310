package com.zalsatec.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Contract for the paged withdrawal records.
 */
public interface IWithdrawalRecodePresenter {
    void getList(int page);

    void initXrfreshView(XRefreshView xRefreshView);
}
