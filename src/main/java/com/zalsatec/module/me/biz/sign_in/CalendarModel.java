/*
 * Fetches the two pieces of data the sign-in calendar needs: the signed-in days and the server's
 * current time. Each request passes its result to CalendarPresenter only while the host screen is
 * alive. Errors are only logged, so after a failure the presenter is not called and no calendar is
 * built. CalendarPresenter asks for the time only after the records arrive.
 */
package com.zalsatec.module.me.biz.sign_in;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.me.bean.SignInDayBean;

import java.util.List;

public class CalendarModel extends BaseActBizModel<CalendarPresenter> {

    public void getCurrentTime() {
        addSubscribe(DataManager.instance().getCurrentTime().subscribeWith(new ObjectObserver<Long>("getCurrentTime", Long.class) {
            @Override
            protected void onSuccess(@Nullable Long response) {
                MLog.d("CalendarModel", "getCurrentTime onSuccess:" + response);
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    // The response may be null. The presenter passes it on to DateUtil.formatTime,
                    // and an empty formatted result makes it fall back to the device clock.
                    mPresenter.onCurrentTimeSuccess(response);
                }
            }

            @Override
            protected void onErrorCode(String errorMsg) {
                MLog.d("CalendarModel", "getCurrentTime onErrorCode:" + errorMsg);
            }

        }));
    }

    public void getSignInRecords() {
        addSubscribe(DataManager.instance().getSignInRecords().subscribeWith(new ListObserver<SignInDayBean>("getSignInRecords", SignInDayBean.class) {
            @Override
            protected void onSuccess(List<SignInDayBean> response) {
                // If this request fails instead, getCurrentTime is never issued, because the
                // presenter starts that request from this callback.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onSignInInRecordsSuccess(response);
                }
            }

            @Override
            protected void onErrorCode(String errorMsg) {
                MLog.d("CalendarModel", "getCurrentTime onErrorCode:" + errorMsg);
            }
        }));
    }
}
