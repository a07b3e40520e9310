/*
 * Drives the payment-finished screen: it reads the trade number and order id from the intent,
 * shows the view-order button only when there is an order id, and requests one ad for each of two
 * slots. The bottom-slot reply opens an ad dialog whose share button sends a mini-program share;
 * the share-slot reply stores the image and page URL that this button needs. Because the two
 * replies can arrive in either order, the share click checks that the share data is already
 * present.
 */
package com.zalsatec.module.order.biz.pay_finish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.manage.ShareManager;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.dialog.AdDialog;
import com.zalsatec.module.home.bean.AdvDetailBean;
import com.zalsatec.module.order.activity.OrderDetailActivity;
import com.zalsatec.module.order.activity.PayFinishActivity;

import java.net.URLEncoder;
import java.util.List;

public class PayFinishDataPresenter extends BaseActBizPresenter<PayFinishActivity, PayFinishDataModel> {

    private String out_trade_no;
    private String order_id;

    /**
     * Each keyword is both the request key and the routing key in onGetAdvDetailSuccess.
     */
    private final String bottom_keyword = "APPLET_PAYED_BOTTOM";//底部广告位
    private final String share_keyword = "APPLET_PAYED_SHARE";//邀请好友广告位
    private AdDialog dialog;
    private ShareManager shareManager;


    /**
     * Both share fields are set only by the share-slot reply and read by the dialog's click
     * handler.
     */
    private String shareImageUrl;    // 分享图片地址
    private String sharePageUrl;
    @Override
    protected PayFinishDataModel getBizModel() {
        return new PayFinishDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = mHostActivity.getIntent().getExtras();
        if (bundle != null) {
            out_trade_no = bundle.getString("out_trade_no");
            order_id = bundle.getString("order_id");
        }

        // Without an order id there is no order to open, so the button is hidden.
        if (TextUtils.isEmpty(order_id)) {
            mHostActivity.tv_chakan.setVisibility(View.GONE);
        } else {
            mHostActivity.tv_chakan.setVisibility(View.VISIBLE);
        }

        shareManager = ShareManager.getInstance(mHostActivity);
        MLog.d("PayFinishDataModel", "tradeNo:" + out_trade_no);

        // Result count "1" matches the presenter using only the first ad of each reply.
        mModel.getAdvDetail(bottom_keyword,"","1");
        mModel.getAdvDetail(share_keyword,"","1");
    }


    /**
     * 查看订单
     */
    public void clickCheck() {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", order_id);
        mHostActivity.launchActivity(OrderDetailActivity.class, bundle);
        // Finishing keeps back navigation from returning to this screen.
        mHostActivity.finish();
    }

    /**
     * 获取广告成功
     * @param responseList
     * @param ap_keyword  广告位标识
     */
    public void onGetAdvDetailSuccess(List<AdvDetailBean.AdvsBean> responseList,String ap_keyword) {
        // An empty slot shows nothing and sets no share data.
        if(responseList==null||responseList.size()==0){
            return;
        }
        AdvDetailBean.AdvsBean bean=responseList.get(0);

        MLog.d("PayFinishDataModel", ap_keyword+"  getAdv_image:" +PicassoHelper.imgPath(bean.getAdv_image()));
        MLog.d("PayFinishDataModel", ap_keyword+"  getAdv_url:" +PicassoHelper.imgPath(bean.getAdv_url()));
        // 底部广告
        if(bottom_keyword.equals(ap_keyword)){
            // The dialog is built once, with the image from the first bottom-slot reply, and is
            // reused for any later reply.
            if (dialog == null) {
                dialog = new AdDialog(mHostActivity, bean.getAdv_image());
                dialog.setOnShareClickListener(new AdDialog.OnAdClickListener() {
                    @Override
                    public void onClick() {
                        // Covers a click before the share-slot reply has arrived, or after it
                        // failed the image and URL check.
                        if (TextUtils.isEmpty(shareImageUrl)) {
                            ToastUtil.show(mHostActivity, "正在获取分享地址，请稍后");
                            return;
                        }
                        String path = "/pages/index/web/web?src=" + sharePageUrl;
                        shareManager.shareToWXProgram("邀请你来领福利啦", "邀请你来领福利啦", path, shareImageUrl);
                    }
                });
            }

            dialog.show();
        }

        // 分享邀请广告
        else {
            if(TextUtils.isEmpty(bean.getAdv_url())||TextUtils.isEmpty(bean.getAdv_image())){
                ToastUtil.show(mHostActivity,"分享图片异常");
                return;
            }
            shareImageUrl = PicassoHelper.imgPath(bean.getAdv_image());
            // Encoding keeps characters such as "&" or "?" in the ad URL from splitting the src
            // query parameter of the mini-program path.
            sharePageUrl = URLEncoder.encode(bean.getAdv_url());
        }

    }

}
