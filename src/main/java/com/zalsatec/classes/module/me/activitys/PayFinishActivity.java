/*
 * Shows the page reached after a successful payment. It reads the trade number and order id that
 * OrderPayActivity.paySuccessJump puts in the extras, then asks PayResultPresenter for the result
 * of that trade number. Its buttons either close the page or open the order's detail screen.
 */
package com.zalsatec.classes.module.me.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.module.me.activitys.views.IPayResultView;
import com.zalsatec.classes.module.me.presenter.PayResultPresenter;

import org.json.JSONObject;

/**
 * 支付完成
 * ***/
@Head(R.layout.activity_head)
@Layout(R.layout.activity_pay_finish)
public class PayFinishActivity extends BaseActivity implements IPayResultView {

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.result)
    private TextView result;
    @Id(R.id.result_image)
    private ImageView resultImage;

    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;

    @Id(R.id.tv_queding)
    @Click
    private TextView tv_queding;
    @Id(R.id.tv_chakan)
    @Click
    private TextView tv_chakan;

    /**
     * Created and used once in initPresenterComple to request the result.
     */
    private PayResultPresenter iPayResultPresenter;

    /**
     * Comes from the "orderID" extra and is forwarded to the detail screen.
     */
    String orderID;

    @Override
    public void updateResult(JSONObject obj) {

    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, tradeNo stays null and is still passed to getPayResult.
            tradeNo = bundle.getString("payNo");
            orderID= bundle.getString("orderID");
        }
        iPayResultPresenter = new PayResultPresenter(this, this);
        iPayResultPresenter.getPayResult(tradeNo);
    }

    String tradeNo;
    @Override
    public void initView() {
        tvw_title.setText("支付结果");
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;

            case R.id.tv_chakan:  //查看
                // Hands the order id over under the key "orderId", then finishes so Back from the
                // detail skips this page.
                Intent intent = new Intent(this, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderID);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;

            // The confirm button only closes the page, the same as the title's back icon.
            case R.id.tv_queding:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
