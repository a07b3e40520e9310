/*
 * Shows a countdown row on the order detail screen while the order can still be paid, and asks for
 * a reload when the time runs out. setTileLimitModule first hides the row and cancels any running
 * timer. It then shows the row only if a member operation carries TAG_TO_PAY and seconds remain,
 * and that visibility decides whether a new timer starts. onDestroy cancels the timer.
 */
package com.zalsatec.module.order.biz.detail;

import android.view.View;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.ActivityCountDownTimer;
import com.zalsatec.module.order.activity.OrderDetailActivity;
import com.zalsatec.module.order.bean.OrderBean;

public class TimeLimitPresenter extends BaseActBizPresenter<OrderDetailActivity, BaseActBizModel> {

    /**
     * At most one timer runs at a time; it is replaced on each load and cleared on destroy.
     */
    private ActivityCountDownTimer countDownTimer;

    public void setTileLimitModule(OrderBean orderBean) {
        MLog.d("TimeLimitPresenter", "getOrder_buy_close_lefttime:" + orderBean.getOrder_buy_close_lefttime());
        MLog.d("TimeLimitPresenter", "getOrder_buy_close_time:" + orderBean.getOrder_buy_close_time());
        // Resetting first means that, after a reload where the order can no longer be paid, the
        // row stays hidden and no timer runs.
        mHostActivity.rl_time_limit.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (orderBean.getMember_operation() == null)
            return;
        // The loop only ever makes the row visible, so a single matching operation is enough.
        for (int i = 0; i < orderBean.getMember_operation().size(); i++) {
            if (OrderBean.TAG_TO_PAY.equals(orderBean.getMember_operation().get(i).getNo()) && orderBean.getOrder_buy_close_lefttime() > 0) {
                mHostActivity.rl_time_limit.setVisibility(View.VISIBLE);
            }
        }
        // The row's visibility serves as the flag for starting the timer.
        if (mHostActivity.rl_time_limit.getVisibility() == View.VISIBLE) {
            // The remaining time is in seconds and the timer uses ms with 1 s ticks, for example
            // 90 s gives 90000 ms. Any timer from an earlier load was cancelled above.
            countDownTimer = new ActivityCountDownTimer(mHostActivity, 1000L * orderBean.getOrder_buy_close_lefttime(), 1000L) {
                @Override
                public void onTick(long day, long hour, long minute, long second) {
                    // Only hour, minute and second go into the text, each padded with a zero below
                    // 10; 5 h 7 min 3 s reads 05：07：03.
                    String str1, str2, str3;
                    if (hour < 10) {
                        str1 = "0" + hour;
                    } else {
                        str1 = hour + "";
                    }
                    if (minute < 10) {
                        str2 = "0" + minute;
                    } else {
                        str2 = minute + "";
                    }
                    if (second < 10) {
                        str3 = "0" + second;
                    } else {
                        str3 = second + "";
                    }
                    mHostActivity.tv_limit_time.setText("剩余" + str1 + "：" + str2 + "：" + str3 + "自动关闭");
                }
            };
            countDownTimer.setOnFinishListener(new ActivityCountDownTimer.OnFinishListener() {
                @Override
                public void finish() {
                    // When the countdown ends, the host activity is asked to reload the order
                    // detail.
                    mHostActivity.getOrderDetailData();
                }
            });
            countDownTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from writing to the activity's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
