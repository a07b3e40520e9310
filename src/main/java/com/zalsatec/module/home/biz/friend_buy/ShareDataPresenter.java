/*
 * Handles the friend-buy screen's share button. A logged-out user gets the login dialog, while a
 * logged-in one triggers a poster request and sees a share dialog that is built once and reused.
 * The dialog's poster item opens a PosterDialog with whatever posters have arrived by then. Its
 * share item shows a progress dialog and hands fixed share text, a page path and an image to
 * ShareManager.
 */
package com.zalsatec.module.home.biz.friend_buy;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.manage.ShareManager;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.module.goods.bean.PosterBean;
import com.zalsatec.module.goods.dialog.PosterDialog;
import com.zalsatec.module.goods.dialog.ShareDialog;
import com.zalsatec.module.home.activitys.FriendBuyActivity;

import java.util.List;

public class ShareDataPresenter extends BaseActBizPresenter<FriendBuyActivity, ShareDataModel> {

    private ShareManager shareManager;
    private ShareDialog shareDialog;
    private ToLoginDialog toLoginDialog;
    private List<PosterBean> posterList;

    @Override
    protected ShareDataModel getBizModel() {
        return new ShareDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareManager = ShareManager.getInstance(mHostActivity);
    }

    public void clickShare() {
        // Login is checked on every click, so logging in or out while the screen is open changes
        // what the next click does.
        if (!AccountUtil.isLogin()) {
            showLoginDialog();
            return;
        }
        MLog.d("FreeBuyActivity", "showShare");
        showShare();
    }

    public void showLoginDialog() {
        if (toLoginDialog == null) {
            toLoginDialog = new ToLoginDialog(mHostActivity);
        }
        toLoginDialog.show();
    }

    private void showShare() {
        // Posters are requested afresh on every share and arrive asynchronously, so the dialog may
        // open before onPosterSuccess has stored them.
        mModel.getPoster("friendbuy");
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mHostActivity, "");
            shareDialog.setOnItemClickListener(new ShareDialog.OnItemClickListener() {
                @Override
                public void onPosterClick() {
                    // Until the first poster response arrives, the tap does nothing and the share
                    // dialog stays open.
                    if (posterList == null) {
                        return;
                    }
                    MLog.d("FreeBuyActivity", "itemClick poster_list:" + posterList.size());
                    new PosterDialog(mHostActivity, posterList).show();
                    shareDialog.dismiss();
                }

                @Override
                public void onShareClick() {
                    AlertDialogUtil.showProgressDlg(mHostActivity, "请稍后...", true);
                    shareManager.shareToWXProgram("火热进行中，一起来拼团！", "火热进行中，一起来拼团！",
                            "distributionpages/one_yuan_purchase/one_yuan_purchase", R.drawable.ic_share_friend_buy);
                }
            });
        }

        shareDialog.show();
    }

    public void onPosterSuccess(List<PosterBean> posterList) {
        // Each response replaces the stored list, and an empty list still passes the null check in
        // onPosterClick.
        this.posterList = posterList;
    }
}
