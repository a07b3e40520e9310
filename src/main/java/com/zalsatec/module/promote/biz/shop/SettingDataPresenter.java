/*
 * Holds the editable shop settings and checks them before saving. onCreate starts the detail load,
 * and initData fills the form from the response. setImageUrl replaces the URL after a new upload.
 * clickSubmit requires both a name and an image URL before calling SettingDataModel.submit, and
 * submitComplete closes the screen.
 */
package com.zalsatec.module.promote.biz.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.promote.activity.ShopSettingActivity;

public class SettingDataPresenter extends BaseActBizPresenter<ShopSettingActivity, SettingDataModel> {

    /**
     * Server URL of the background image, set from the loaded details or from a fresh upload; this
     * is the value submit sends.
     */
    private String imageUrl;
    /**
     * Filled only by initData and passed unchanged to submit.
     */
    private String shopId;

    @Override
    protected SettingDataModel getBizModel() {
        return new SettingDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        mModel.promoterDetail();
    }

    public void initData(String shopName, String imageUrl, String shopId) {
        this.imageUrl = imageUrl;
        this.shopId = shopId;
        // The container becomes visible only here, after the details arrive.
        mHostActivity.mContainer.setVisibility(View.VISIBLE);
        // Empty values leave the form as it was: no name keeps the edit text's current text, and
        // no URL keeps the upload placeholder showing.
        if (!StringUtil.isEmpty(shopName)) {
            mHostActivity.mShopNameEditText.setText(shopName);
        }
        if (!StringUtil.isEmpty(imageUrl)) {
            mHostActivity.mImageView.setVisibility(View.VISIBLE);
            mHostActivity.mUploadImageView.setVisibility(View.GONE);
            // The URL goes through PicassoHelper.imgPath before loading, with bg_default used for
            // both the placeholder and the error image.
            PicassoHelper.load(mHostActivity, PicassoHelper.imgPath(imageUrl), mHostActivity.mImageView, R.drawable.bg_default, R.drawable.bg_default);
        }
    }


    public void clickSubmit() {
        final String shopName = mHostActivity.mShopNameEditText.getText().toString();
        if (StringUtil.isEmpty(shopName)) {
            ToastUtil.show(mHostActivity, "请输入店铺名称");
            return;
        }
        // Checks run name first, then image. Each failure shows a toast and returns without
        // submitting.
        if (StringUtil.isEmpty(imageUrl)) {
            ToastUtil.show(mHostActivity, "请上传图片");
            return;
        }
        mModel.submit(imageUrl, shopName, shopId);
    }


    public void submitComplete() {
        ToastUtil.show(mHostActivity, "修改成功");
        mHostActivity.finish();
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
