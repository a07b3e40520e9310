/*
 * Handles the share action for the free-buy page. A logged-out user gets a login dialog. Otherwise
 * a share dialog opens while a free-buy poster request runs alongside it. The dialog's share
 * option makes a shareToWXProgram call with a fixed title, path and image. Its poster option opens
 * a PosterDialog over the latest poster list and closes the share dialog. The login and share
 * dialogs are built on first use and reused.
 */
package com.zalsatec.module.home.biz.free_buy;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.manage.ShareManager;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.module.goods.bean.PosterBean;
import com.zalsatec.module.goods.dialog.PosterDialog;
import com.zalsatec.module.goods.dialog.ShareDialog;
import com.zalsatec.module.home.activitys.FreeBuyActivity;

import java.util.List;

public class ShareDataPresenter extends BaseActBizPresenter<FreeBuyActivity, ShareDataModel> {
    private ToLoginDialog toLoginDialog;
    private ShareDialog shareDialog;
    private List<PosterBean> posterList;
    private ShareManager shareManager;

    @Override
    protected ShareDataModel getBizModel() {
        return new ShareDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any share click, because the share option's handler calls
        // shareManager directly.
        shareManager = ShareManager.getInstance(mHostActivity);
    }

    public void clickShare() {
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
        // The poster request is sent on each share, before the dialog shows, and
        // onSpecialPosterSuccess overwrites posterList whenever a response arrives.
        mModel.getFreeBuyPoster();
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mHostActivity, "");
            shareDialog.setOnItemClickListener(new ShareDialog.OnItemClickListener() {
                @Override
                public void onShareClick() {
                    shareManager.shareToWXProgram("首单免费送", "首单免费送", "distributionpages/complimentary/complimentary", R.drawable.ic_share_free_buy);
                }

                @Override
                public void onPosterClick() {
                    // A poster click before the first response does nothing, and the share dialog
                    // stays open.
                    if (posterList == null) {
                        return;
                    }
                    MLog.d("FreeBuyActivity", "itemClick poster_list:" + posterList.size());
                    PosterDialog posterDialog = new PosterDialog(mHostActivity, posterList);
                    posterDialog.show();
                    shareDialog.dismiss();
                }
            });
        }
        shareDialog.show();
    }

    public void onSpecialPosterSuccess(List<PosterBean> posterBeans) {
        posterList = posterBeans;
    }
}
