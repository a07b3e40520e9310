/*
 * Drives the share flow of SpecialBrandActivity: a share click shows a login dialog when logged
 * out, otherwise starts a poster fetch and opens a share dialog. The dialog's poster item uses the
 * list that ShareSpecialModel delivers through onSpecialPosterSuccess. Its share item sends the
 * brand's title, description, image and a topic page path to ShareManager as a WeChat mini program
 * share. The login and share dialogs are built once and reused.
 */
package com.zalsatec.module.home.biz.special;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.manage.ShareManager;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.goods.bean.PosterBean;
import com.zalsatec.module.goods.dialog.PosterDialog;
import com.zalsatec.module.goods.dialog.ShareDialog;
import com.zalsatec.module.home.activitys.SpecialBrandActivity;

import java.util.List;

public class ShareSpecialPresenter extends BaseActBizPresenter<SpecialBrandActivity, ShareSpecialModel> {
    private ShareManager shareManager;
    private ShareDialog shareDialog;
    private ToLoginDialog toLoginDialog;
    private List<PosterBean> posterList;

    @Override
    protected ShareSpecialModel getBizModel() {
        return new ShareSpecialModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so it exists before onShareClick uses it.
        shareManager = ShareManager.getInstance(mHostActivity);
    }

    public void clickShare() {
        if (!AccountUtil.isLogin()) {
            showLoginDialog();
            return;
        }
        showShare();
    }

    public void showLoginDialog() {
        if (toLoginDialog == null)
            toLoginDialog = new ToLoginDialog(mHostActivity);
        toLoginDialog.show();
    }

    private void showShare() {
        // A new fetch starts on every open of the dialog. Until it returns, the poster item uses
        // the earlier list, or does nothing if none has arrived.
        mModel.getSpecialPoster(mHostActivity.topic_id);
        if (shareDialog == null) {
            //分享微信品牌专场
            shareDialog = new ShareDialog(mHostActivity, "");
            shareDialog.setOnItemClickListener(new ShareDialog.OnItemClickListener() {
                @Override
                public void onPosterClick() {
                    // A click before the first poster response, or after only failed fetches, does
                    // nothing.
                    if (posterList == null)
                        return;
                    MLog.d("PosterDialog", "itemClick poster_list:" + posterList.size());
                    PosterDialog posterDialog = new PosterDialog(mHostActivity, posterList);
                    posterDialog.show();
                    shareDialog.dismiss();
                }

                @Override
                public void onShareClick() {
                    int topic_id = mHostActivity.topic_id;
                    String title = mHostActivity.brandBean.getTopic_name();
                    String description = mHostActivity.brandBean.getDesc();
                    String imageUrl = PicassoHelper.imgPath(mHostActivity.brandBean.getScroll_img());
                    MLog.d("ShareDialog", "imageUrl:" + imageUrl);
                    // An empty image path stops the share with a toast instead of sending a card
                    // without an image.
                    if (TextUtils.isEmpty(imageUrl)) {
                        ToastUtil.show(mHostActivity, "数据异常，请联系客服");
                        return;
                    }
                    // For topic 42 the path becomes
                    // pages/goods/topic_detail/topic_detail?topic_id=42.
                    String url = "pages/goods/topic_detail/topic_detail?topic_id=" + topic_id;
                    shareManager.shareToWXProgram(title, description, url, imageUrl);
                }
            });
        }
        shareDialog.show();
    }


    /**
     * 专场海报获取成功
     *
     * @param poster_list
     */
    public void onSpecialPosterSuccess(final List<PosterBean> poster_list) {
        // Replaces any earlier list and keeps the given reference.
        this.posterList = poster_list;
    }
}
