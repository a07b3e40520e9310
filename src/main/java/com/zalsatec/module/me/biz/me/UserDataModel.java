/*
 * Fetches the member profile, member level, account and order counts for the "me" screen. Each
 * method starts one request and forwards a successful result to the matching UserDataPresenter
 * callback. Failures are only logged, so the presenter hears nothing when a request fails. Each
 * subscription is handed to addSubscribe.
 */
package com.zalsatec.module.me.biz.me;

import com.zalsatec.base.fragment.BaseFragBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.me.bean.AccountBean;
import com.zalsatec.module.me.bean.LevelInfoBean;
import com.zalsatec.module.me.bean.PersonInfoBean;

import io.reactivex.disposables.Disposable;

public class UserDataModel extends BaseFragBizModel<UserDataPresenter> {

    public void getMemberInfo() {
        Disposable disposable = DataManager.instance()
                .getMemberInfo()
                .subscribeWith(new ObjectObserver<PersonInfoBean>("getMemberInfo", PersonInfoBean.class) {
                    @Override
                    protected void onErrorCode(String errorMessage) {
                        MLog.d("UserDataModel", "distributionGoodsList onErrorCode:" + errorMessage);
                    }

                    @Override
                    protected void onSuccess(PersonInfoBean data) {
                        // A result is delivered only while a presenter is attached and its host is
                        // still alive, so a response that arrives after the screen is gone is
                        // dropped.
                        if (mPresenter != null && mPresenter.isHostSurvival())
                            mPresenter.onMemberInfoSuccess(data);
                    }
                });
        // Registering the subscription with the base class keeps it tied to this model, instead of
        // leaving it unreferenced.
        this.addSubscribe(disposable);
    }

    public void getMemberLevel(int promoter_level) {
        Disposable disposable = DataManager.instance()
                .getMemberLevel(promoter_level)
                .subscribeWith(new ObjectObserver<LevelInfoBean>("getMemberLevel", LevelInfoBean.class) {
                    @Override
                    protected void onErrorCode(String errorMessage) {
                        MLog.d("UserDataModel", "distributionGoodsList onErrorCode:" + errorMessage);
                    }

                    @Override
                    protected void onSuccess(LevelInfoBean data) {
                        if (mPresenter != null && mPresenter.isHostSurvival())
                            mPresenter.onMemberLevelSuccess(data);
                    }
                });
        this.addSubscribe(disposable);
    }

    public void getMemberAccount() {
        Disposable disposable = DataManager.instance()
                .getMemberAccount()
                .subscribeWith(new ObjectObserver<AccountBean>("getMemberAccount", AccountBean.class) {
                    @Override
                    protected void onErrorCode(String errorMessage) {
                        MLog.d("UserDataModel", "distributionGoodsList onErrorCode:" + errorMessage);
                    }

                    @Override
                    protected void onSuccess(AccountBean data) {
                        if (mPresenter != null && mPresenter.isHostSurvival())
                            mPresenter.onMemberAccountSuccess(data);
                    }
                });
        this.addSubscribe(disposable);
    }

    /**
     * order_status is final so the callback can pass it back with the count; the presenter runs
     * several of these requests at once and uses it to tell which status each answer belongs to.
     */
    public void getOrderCount(final String order_status) {
        Disposable disposable = DataManager.instance()
                .getOrderCount(order_status)
                .subscribeWith(new ObjectObserver<String>("getOrderCount", String.class) {
                    @Override
                    protected void onErrorCode(String errorMessage) {
                        MLog.d("UserDataModel", "distributionGoodsList onErrorCode:" + errorMessage);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        if (mPresenter != null && mPresenter.isHostSurvival())
                            mPresenter.onOrderCountSuccess(data, order_status);
                    }
                });
        this.addSubscribe(disposable);
    }
}
