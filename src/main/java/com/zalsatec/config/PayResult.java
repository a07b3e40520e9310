/*
 * The constructor walks the raw map once and copies the three known keys into fields; any other
 * key is ignored, and a missing key leaves its field null.
 */
package com.zalsatec.config;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result of an Alipay payment, read from the map PayTask.payV2 returns. resultStatus "9000"
 * means paid; result is the raw result text and memo the message that came with it.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        for (String key : rawResult.keySet()) {
            // TextUtils.equals also accepts a null key without throwing.
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
