// Stand-in for PayTask (com.alipay.sdk, the Alipay payment SDK), which no registry serves.
// Paying needs Alipay on a device, so payV2 answers unpaid: resultStatus "6001", the user
// cancelled. Only a test's own call to setNextResultForTest can make the next payment answer
// otherwise, e.g. "9000" paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {

    private static final AtomicReference<String> sNextResultStatus = new AtomicReference<>();

    /**
     * The activity is ignored here, while the real PayTask uses it to start the payment.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus that the next payV2 answers, once. */
    public static void setNextResultForTest(String resultStatus) {
        sNextResultStatus.set(resultStatus);
    }

    /** Pays orderInfo; the map holds resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // isShowPayLoading is ignored too, whereas the SDK shows a loading view when it is true.
        String resultStatus = sNextResultStatus.getAndSet(null);
        Map<String, String> result = new HashMap<>();
        if (resultStatus == null) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        } else {
            result.put("resultStatus", resultStatus);
            result.put("result", "");
            result.put("memo", "");
        }
        return result;
    }
}
