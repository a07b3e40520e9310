/*
 * Shows a payment result. The activity sets the title; the back arrow and the confirm button both
 * close the screen, and the tv_chakan tap is forwarded to PayFinishDataPresenter.clickCheck. The
 * private result and resultImage views are never written in this class.
 */
package com.zalsatec.module.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.order.biz.pay_finish.PayFinishDataPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 支付结果
 */
@Layout(R.layout.activity_pay_finish)
@Head(R.layout.layout_head)
public class PayFinishActivity extends BaseMvpActivity {

    private PayFinishDataPresenter payFinishDataPresenter = new PayFinishDataPresenter();


    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Click
    @Id(R.id.tv_confirm)
    private TextView tv_confirm;


    @Click
    @Id(R.id.tv_chakan)
    public TextView tv_chakan;

    @Id(R.id.result)
    private TextView result;
    @Id(R.id.result_image)
    private ImageView resultImage;


    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // A fixed single-element list holding the only presenter.
        return Arrays.asList(payFinishDataPresenter);
    }

    @Override
    protected void onCreate(Bundle p_savedInstanceState) {
        super.onCreate(p_savedInstanceState);
        tvw_title.setText("支付结果");
    }


    @Override
    public void onClick(View p_v) {
        super.onClick(p_v);
        switch (p_v.getId()) {
            // Back and confirm share one case: both just call finish, and no result is set before
            // closing.
            case R.id.id_title_menu:
            case R.id.tv_confirm:
                this.finish();
                break;
            case R.id.tv_chakan:
                // The only tap that reaches the presenter.
                payFinishDataPresenter.clickCheck();
                break;

        }
    }

}
