/*
 * Sends WeChat authorization values to the app server and passes the raw JSON reply to the
 * presenter. The progress dialog is shown first and closed in each callback. Only onSuccessJson
 * reaches the presenter, and only while its host is alive, so an error code just closes the
 * dialog.
 */
package com.zalsatec.module.accounts.biz.login;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;

import org.json.JSONObject;

public class LoginWeChatModel extends BaseActBizModel<LoginWeChatPresenter> {


    /**
     * 微信登陆
     */
    public void webChatLogin(String accessToken, String unionId, String openId) {
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        // The reply is used as JSON rather than a parsed bean; the presenter reads token and
        // member_info from it.
        addSubscribe(DataManager.instance().webChatLogin(accessToken, unionId, openId)
                .subscribeWith(new ObjectObserver<String>("webChatLogin", null) {
                    @Override
                    protected void onErrorCode(String errorCode) {
                        AlertDialogUtil.cancelDlg();
                    }

                    @Override
                    protected void onSuccess(@Nullable String result) {
                        AlertDialogUtil.cancelDlg();
                    }

                    @Override
                    protected void onSuccessJson(JSONObject data) {
                        super.onSuccessJson(data);
                        AlertDialogUtil.cancelDlg();
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.weChatLoginCall(data);
                        }
                    }
                }));

    }
}
