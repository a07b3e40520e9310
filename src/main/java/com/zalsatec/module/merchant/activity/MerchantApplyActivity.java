/*
 * Merchant application screen that sends taps to two presenters and adds no logic of its own. Taps
 * on the image and upload views go to ReviewImagePresenter, and submit goes to
 * MerchantDataPresenter. setImageUrl passes a string from outside into MerchantDataPresenter.
 * Permission results are handed to EasyPermissions as well as to the base class.
 */
package com.zalsatec.module.merchant.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.merchant.biz.apply.MerchantDataPresenter;
import com.zalsatec.module.merchant.biz.apply.ReviewImagePresenter;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_merchant_apply)
public class MerchantApplyActivity extends BaseMvpActivity {
    public @Id(R.id.fl_status_container)            View                fl_status_container;
    public @Id(R.id.tv_status)                      TextView            tv_status;
    public @Id(R.id.ll_apply_form)                  LinearLayout        ll_apply_form;
    public @Id(R.id.image)                          @Click              ImageView           mImageView;
    public @Id(R.id.edt_mobile)                          @Click              EditText           edt_mobile;
    public @Id(R.id.upload)                          @Click              ImageView           mUploadImageView;
    @Id(R.id.id_title)
    public TextView tvw_title;
    @Id(R.id.id_title_menu)    @Click   private ImageView   ivw_left;

    public @Id(R.id.tv_submit)                      @Click              TextView            tv_submit;
    /**
     * Both presenters are built with the activity, so getLifeCyclePresenters always returns two
     * non-null instances.
     */
    private MerchantDataPresenter merchantDataPresenter = new MerchantDataPresenter();
    private ReviewImagePresenter reviewImagePresenter  = new ReviewImagePresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // Arrays.asList gives a fixed-size list; the base class receives the presenters in this
        // order.
        return Arrays.asList(merchantDataPresenter, reviewImagePresenter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            // upload and image share one case, so both views start the same flow in
            // reviewImagePresenter.
            case R.id.upload:
            case R.id.image:
                reviewImagePresenter.clickImage();
                break;
            case R.id.tv_submit:
                merchantDataPresenter.clickSubmit();
                break;
            // Any other id goes to the base-class handler unchanged.
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions needs the host to forward results so it can call this activity's grant
        // and denial callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Keeps nothing in the activity; the string goes unchanged to merchantDataPresenter.
     */
    public void setImageUrl(String s) {

        merchantDataPresenter.setImageUrl(s);
    }
}
