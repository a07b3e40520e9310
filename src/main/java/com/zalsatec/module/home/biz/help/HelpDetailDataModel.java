/*
 * Fetches one help entry by category and entry id through DataManager for the detail screen,
 * registering the request with addSubscribe. A successful result goes to HelpDetailDataPresenter
 * only while it is set and its host is alive. Error codes are ignored, and no progress dialog is
 * shown.
 */
package com.zalsatec.module.home.biz.help;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.home.bean.HelpChildBean;

public class HelpDetailDataModel extends BaseActBizModel<HelpDetailDataPresenter> {

    /**
     * 获取帮助信息
     *
     * @param class_id 栏目
     */
    public void getHelpInfo(int class_id, int id) {
        addSubscribe(DataManager.instance().getHelpInfo(class_id, id)
                .subscribeWith(new ObjectObserver<HelpChildBean>("getHelpInfo", HelpChildBean.class) {

                    @Override
                    protected void onSuccess(@Nullable HelpChildBean childBean) {
                        // When delivery is skipped, the screen keeps whatever it showed before.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onHelpInfoSuccess(childBean);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                    }
                }));
    }

}
