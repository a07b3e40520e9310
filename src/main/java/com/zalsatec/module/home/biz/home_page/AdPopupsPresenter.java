/*
 * Decides whether to show the home ad popup once the model returns it. A response is shown only
 * when is_show is non-empty and not "0". A flag in SPUtils, keyed by "ad_popups" plus the nav
 * icon, records that the icon was shown, so show_type "once" skips it afterwards. Tapping the
 * dialog opens template_link through PageLaunchManage and closes the dialog.
 */
package com.zalsatec.module.home.biz.home_page;

import android.text.TextUtils;

import com.zalsatec.base.fragment.BaseFragBizPresenter;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.module.dialog.AdDialog;
import com.zalsatec.module.home.bean.AdPopupsBean;
import com.zalsatec.module.home.fragement.HomeFragment;
import com.zalsatec.module.home.utile.PageLaunchManage;

public class AdPopupsPresenter extends BaseFragBizPresenter<HomeFragment, AdPopupsModel> {

    private AdDialog dialog;
    PageLaunchManage pageLaunchManage;

    @Override
    protected AdPopupsModel getBizModel() {
        return new AdPopupsModel();
    }

    public void getAdPopups() {
            mModel.getAdPopups();

    }

    public void onAdSuccess(AdPopupsBean response) {
        if (!TextUtils.isEmpty(response.getIs_show()) && !"0".equals(response.getIs_show())) {
            // The flag defaults to true for an icon never seen and turns false at the put below.
            // Because the key is per icon, a new nav_icon value is shown again even with show_type
            // "once".
            boolean aBoolean = (boolean) SPUtils.get("ad_popups"+response.getNav_icon(), true);
            if (response.getShow_type().equals("once") && !aBoolean) {
                return;
            }
            // The dialog and its click listener are built anew on each success, so every
            // response shows its own nav_icon and template_link.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (dialog == null) {
                dialog = new AdDialog(mContext, response.getNav_icon());
                dialog.setOnShareClickListener(new AdDialog.OnAdClickListener() {
                    @Override
                    public void onClick() {
                        pageLaunchManage = PageLaunchManage.getInstance(response.getTemplate_link());
                        pageLaunchManage.open(mContext);
                        dialog.dismiss();
                    }
                });
            }
            dialog.show();

            SPUtils.put("ad_popups" + response.getNav_icon(), false);
        }
    }
}
