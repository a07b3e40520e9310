/*
 * Drives the merchant application screen. onCreate reads the MerchantApplyBean passed under the
 * "bean" extra and fills the form from it. The uploaded image URL comes in from outside through
 * setImageUrl. clickSubmit checks the image and the mobile number, then asks MerchantDataModel to
 * send the application. The model calls back submitComplete, which closes the screen.
 */
package com.zalsatec.module.merchant.biz.apply;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.merchant.activity.MerchantApplyActivity;
import com.zalsatec.module.merchant.bean.MerchantApplyBean;

public class MerchantDataPresenter extends BaseActBizPresenter<MerchantApplyActivity, MerchantDataModel> {

    private MerchantApplyBean mApplyBean;

    private String imageUrl;

    @Override
    protected MerchantDataModel getBizModel() {
        return new MerchantDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        // This must run before initView, which reads the bean's mobile and applyStatus.
        mApplyBean=mHostActivity.getIntent().getExtras().getParcelable("bean");

        initView();
    }

    private void initView() {
        mHostActivity.tvw_title.setText("申请服务商");

        if(!StringUtil.isEmpty(mApplyBean.mobile)) {
            mHostActivity.edt_mobile.setText(mApplyBean.mobile);
        }

        // Statuses 0 and 1 both hide the form and the submit button and show the status panel;
        // only 0 also sets a status text and icon. Any other value leaves the form showing as laid
        // out.
        switch (mApplyBean.applyStatus){
            case 0:
                mHostActivity.fl_status_container.setVisibility(View.VISIBLE);
                mHostActivity.ll_apply_form.setVisibility(View.GONE);
                mHostActivity.tv_status.setText("您已经是服务商");
                Drawable drawable= mHostActivity.getDrawable(R.drawable.fuwushang);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mHostActivity.tv_submit.setCompoundDrawables(null, drawable, null, null);
                mHostActivity.tv_submit.setVisibility(View.GONE);

                break;
            case 1:
                mHostActivity.fl_status_container.setVisibility(View.VISIBLE);
                mHostActivity.ll_apply_form.setVisibility(View.GONE);
                mHostActivity.tv_submit.setVisibility(View.GONE);

                break;
        }
    }

    public void clickSubmit() {

        // imageUrl stays null until setImageUrl is called, so a submit before any upload completes
        // stops here.
        if(StringUtil.isEmpty(imageUrl)){
            ToastUtil.show(mHostActivity, "请上传图片");
            return;
        }

        String mobile=mHostActivity.edt_mobile.getText().toString();
        // The edited number is written back into the bean, so the checks below and the request use
        // the same value.
        mApplyBean.mobile=mobile;

        if(StringUtil.isEmpty(mApplyBean.mobile)){
            ToastUtil.show(mHostActivity, "请输入手机号");
            return;
        }

        // The empty check above runs first, so the format check only ever sees non-empty text.
        if(!StringUtil.isMobileNO(mApplyBean.mobile)){
            ToastUtil.show(mHostActivity, "您输入的手机号码不正确，请确认手机号码");
            return;
        }

        mModel.submit(imageUrl, mApplyBean.shopName, mApplyBean.id, mApplyBean.mobile);
    }


    /**
     * MerchantDataModel calls this once the server accepts the application; it shows a toast and
     * finishes the host activity.
     */
    public void submitComplete() {
        ToastUtil.show(mHostActivity, "提交成功");
        mHostActivity.finish();
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl=imageUrl;
    }
}
