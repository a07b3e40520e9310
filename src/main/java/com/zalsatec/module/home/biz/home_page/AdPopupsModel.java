/*
 * Fetches the home ad popup through DataManager and hands a successful result to the presenter. On
 * an error code it only cancels any dialog shown through AlertDialogUtil.
 */
package com.zalsatec.module.home.biz.home_page;

import android.support.annotation.Nullable;

import com.zalsatec.base.fragment.BaseFragBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.home.bean.AdPopupsBean;

public class AdPopupsModel extends BaseFragBizModel<AdPopupsPresenter> {

    public AdPopupsModel() {

    }

    public void getAdPopups() {
        addSubscribe(DataManager.instance().getAdPopups().subscribeWith(new ObjectObserver<AdPopupsBean>("getAdPopups",AdPopupsBean.class) {
            @Override
            protected void onSuccess(@Nullable AdPopupsBean bean) {
                // The host check keeps a late response from reaching a presenter whose fragment is
                // already gone.
                if (mPresenter!=null&&mPresenter.isHostSurvival()){
                    mPresenter.onAdSuccess(bean);
                }
            }

            @Override
            protected void onErrorCode(String msg) {
                AlertDialogUtil.cancelDlg();
            }
        }));
    }
}
