/*
 * Handles the goods-source part of the goods detail screen. initSourceBar shows or hides the
 * host's source row. clickGoodsSource opens a bottom dialog with the bean's shipping description.
 * The dialog is built once and cached in a field. Closing it with its cancel icon clears the
 * field, so the next click rebuilds it and reads the description again. Both methods read
 * mHostActivity.goodsDetailBean, so the host must have loaded it first.
 */
package com.zalsatec.module.goods.biz.detail;

import android.app.Dialog;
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
import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;

/**
 * 商品来源
 */
public class GoodsSourcePresenter extends BaseActBizPresenter<GoodsDetailActivity, BaseActBizModel> {

    /**
     * 商品来源dialog
     */
    private Dialog goodsSourceDialog;

    /**
     * 点击商品来源
     */
    public void clickGoodsSource() {
        View view = LayoutInflater.from(mHostActivity).inflate(R.layout.dialog_goods_source, null);
        // Any dismissal other than the cancel icon keeps the cached dialog, so later clicks reshow
        // it with the text set when it was built.
        if (goodsSourceDialog == null) {
            goodsSourceDialog = new Dialog(mHostActivity, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            goodsSourceDialog.setContentView(view, layoutParams);
            goodsSourceDialog.setCanceledOnTouchOutside(false);

            ImageView iv_cancel = goodsSourceDialog.findViewById(R.id.iv_cancel);
            TextView tv_desc = goodsSourceDialog.findViewById(R.id.tv_desc);

            tv_desc.setText(mHostActivity.goodsDetailBean.getAbroad_shipping_desc());

            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsSourceDialog != null) {
                        goodsSourceDialog.dismiss();
                        goodsSourceDialog = null;
                    }
                }
            });
            Window window = goodsSourceDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            // The content's MATCH_PARENT only fills the dialog window, so the window itself is
            // widened to the screen width and pinned to the bottom edge.
            wl.width = ScreenUtils.getScreenWidth(mHostActivity);
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
        }
        goodsSourceDialog.show();
    }

    /**
     * 显示商品来源栏
     */
    public void initSourceBar() {
        // An abroad_shipping value of 0 hides the source row; any other value shows it.
        if (mHostActivity.goodsDetailBean.getAbroad_shipping() == 0) {
            mHostActivity.ll_source.setVisibility(View.GONE);
        } else {
            mHostActivity.ll_source.setVisibility(View.VISIBLE);
        }
    }
}
