/*
 * Drives the merchant-service part of the goods detail screen. onCreate starts a fetch for the
 * host's goods id. The model reports the result to onMerchantSuccess, which only stores it.
 * clickMerchantService then opens a bottom dialog and fills it from the stored list, so the rows
 * reflect whatever had arrived when the dialog was first built.
 */
package com.zalsatec.module.goods.biz.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.goods.bean.ServiceBean;

import java.util.List;

/**
 * 商家服务
 */
public class MerchantServicePresenter extends BaseActBizPresenter<GoodsDetailActivity, MerchantServiceModel> {
    /**
     * 商品服务列表
     */
    private List<ServiceBean> serviceBeans;
    /**
     * 商品服务dialog
     */
    private Dialog serviceDialog;

    @Override
    protected MerchantServiceModel getBizModel() {
        return new MerchantServiceModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No request is made for a null or empty goods id, so serviceBeans stays null and the
        // dialog opens with no rows.
        if (!TextUtils.isEmpty(mHostActivity.goods_id)) {
            mModel.merchantService(mHostActivity.goods_id);
        }
    }

    /**
     * 商品服务数据
     */
    public void onMerchantSuccess(List<ServiceBean> serviceBeans) {
        // Replacing the list does not refresh a dialog that is already built; that dialog keeps
        // its earlier rows until it is rebuilt.
        this.serviceBeans = serviceBeans;
    }

    /**
     * 点击商品服务
     */
    public void clickMerchantService() {
        View view = LayoutInflater.from(mHostActivity).inflate(R.layout.dialog_merchants_service, null);
        // initService runs only while a new dialog is built, so the rows come from serviceBeans as
        // it is at that moment.
        if (serviceDialog == null) {
            serviceDialog = new Dialog(mHostActivity, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            serviceDialog.setContentView(view, layoutParams);
            // Touching outside cancels this dialog without clearing serviceDialog, so the same
            // instance and its rows are shown on the next click.
            serviceDialog.setCanceledOnTouchOutside(true);

            ImageView iv_cancel = serviceDialog.findViewById(R.id.iv_cancel);
            LinearLayout ll_content = serviceDialog.findViewById(R.id.ll_content);
            TextView tv_commit = serviceDialog.findViewById(R.id.tv_commit);

            initService(serviceBeans, ll_content);

            // The confirm text and the close icon do the same thing: they dismiss the dialog and
            // drop it so the next click rebuilds and refills it.
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (serviceDialog != null) {
                        serviceDialog.dismiss();
                        serviceDialog = null;
                    }
                }
            });

            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (serviceDialog != null) {
                        serviceDialog.dismiss();
                        serviceDialog = null;
                    }
                }
            });
            Window window = serviceDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            // Full screen width plus bottom gravity makes the dialog sit as a sheet along the
            // bottom edge.
            wl.width = ScreenUtils.getScreenWidth(mHostActivity);
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
        }
        serviceDialog.show();
    }

    /**
     * 初始化默认服务
     */
    private void initService(List<ServiceBean> serviceBeans, LinearLayout ll_content) {
        // Existing children are removed first so a refill replaces rows instead of appending to
        // them.
        ll_content.removeAllViews();
        // 服务数据尚未加载时不填充
        if (serviceBeans == null) {
            return;
        }
        // Adds one item_service row per bean, in list order, showing the title, the description
        // and a logo loaded from imgPath(getPic()). An empty list leaves the container empty.
        for (int i = 0; i < serviceBeans.size(); i++) {
            View view = LayoutInflater.from(mHostActivity).inflate(R.layout.item_service, null);
            TextView tv_name = view.findViewById(R.id.tv_name);
            ImageView iv_logo = view.findViewById(R.id.iv_logo);
            TextView tv_desc = view.findViewById(R.id.tv_desc);

            ServiceBean serviceBean = serviceBeans.get(i);
            tv_name.setText(serviceBean.getTitle());
            tv_desc.setText(serviceBean.getDescribe());
            PicassoHelper.load(mHostActivity, PicassoHelper.imgPath(serviceBean.getPic()), iv_logo);
            ll_content.addView(view);
        }
    }
}
