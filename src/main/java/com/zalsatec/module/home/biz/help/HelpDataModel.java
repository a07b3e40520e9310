/*
 * Fetches the help category list, and the help entries of one category, through DataManager. A
 * progress dialog is shown during each request and closed on success or on an error code. Each
 * request is registered with addSubscribe. Results reach HelpDataPresenter only while mPresenter
 * is set and its host is still alive; otherwise they are dropped. getHelpClassList feeds the
 * category list, and getHelpInfo carries the RecyclerView it was given so the presenter knows
 * which nested list to fill.
 */
package com.zalsatec.module.home.biz.help;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.home.bean.HelpBean;
import com.zalsatec.module.home.bean.HelpChildBean;

public class HelpDataModel extends BaseActBizModel<HelpDataPresenter> {

    /**
     * 获取帮助信息
     *
     * @param class_id 栏目
     */
    public void getHelpInfo(int class_id, RecyclerView rv_list) {
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        // The second argument to getHelpInfo is fixed at 0 here, whereas the detail model passes a
        // specific entry id.
        addSubscribe(DataManager.instance().getHelpInfo(class_id, 0)
                .subscribeWith(new ObjectObserver<HelpChildBean>("getHelpInfo", HelpChildBean.class) {

                    @Override
                    protected void onSuccess(@Nullable HelpChildBean childBean) {
                        AlertDialogUtil.cancelDlg();
                        // The dialog is closed before the check, so it disappears even when
                        // delivery is skipped because the presenter is null or isHostSurvival
                        // reports false.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onHelpInfoSuccess(childBean, rv_list);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                        AlertDialogUtil.cancelDlg();
                    }
                }));
    }

    /**
     * 获取帮助
     */
    public void getHelpClassList() {
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        addSubscribe(DataManager.instance().getHelpClassList()
                .subscribeWith(new ObjectObserver<HelpBean>("getHelpClassList", HelpBean.class) {

                    @Override
                    protected void onSuccess(@Nullable HelpBean helpBean) {
                        AlertDialogUtil.cancelDlg();
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onHelpClassListSuccess(helpBean);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                        AlertDialogUtil.cancelDlg();
                    }
                }));
    }
}
