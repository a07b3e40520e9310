/*
 * Fetches the about-us help detail through the shared DataManager and hands the parsed AboutUsBean
 * to the presenter. The subscription is registered with addSubscribe, and the result is forwarded
 * only while a presenter is attached and its host reports it is still alive.
 */
package com.zalsatec.module.me.biz.about_us;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.me.bean.AboutUsBean;

import org.json.JSONObject;

public class AboutUsDataModel extends BaseActBizModel<AboutUsDataPresenter> {

    /**
     * 关于我们详情
     */
    public void getAboutUsDetail() {

        // The two fixed arguments select which help entry is fetched;
        // StoreDataModel.getExplainDetail makes the same call with a different first argument.
        addSubscribe(DataManager.instance().getHelpDetail("23", "5")
                .subscribeWith(new ObjectObserver<AboutUsBean>("getCoupon", AboutUsBean.class) {

                    @Override
                    protected void onErrorCode(String code) {
                    }

                    @Override
                    protected void onSuccess(@Nullable AboutUsBean data) {

                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onAboutUsDetailSuccess(data);
                        }
                    }

                    @Override
                    protected void onSuccessJson(JSONObject object) {
                        super.onSuccessJson(object);
                    }
                }));
    }
}
