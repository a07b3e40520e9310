/*
 * Runs a verification-code countdown on a TextView. startTime disables that view, stops the phone
 * EditText from taking focus, then starts the inherited timer. Each tick shows the remaining whole
 * seconds in grey. Finishing restores the prompt text, black colour, enabled state and
 * focusability.
 */
package com.zalsatec.classes.genneral.utils;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 计时器
 *
 */
public class TimeCount extends CountDownTimer {

    private TextView verCheckBox;
    private EditText phoneEditText;
    private String text = "获取验证码";

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public TimeCount(long millisInFuture, long countDownInterval, TextView verCheckBox, EditText phoneEditText) {
        super(millisInFuture, countDownInterval);
        this.verCheckBox = verCheckBox;
        this.phoneEditText = phoneEditText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,500 ms left shows 剩余59s.
        verCheckBox.setText("剩余" + millisUntilFinished / 1000 + "s");
        verCheckBox.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void onFinish() {
        verCheckBox.setText(text);
        verCheckBox.setTextColor(Color.parseColor("#ff000000"));
        verCheckBox.setEnabled(true);
        phoneEditText.setFocusableInTouchMode(true);
        phoneEditText.setFocusable(true);
        verCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    public void startTime() {
        // Disabled first so the view cannot be tapped again until onFinish re-enables it.
        verCheckBox.setEnabled(false);
        verCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        phoneEditText.setFocusableInTouchMode(false);
        phoneEditText.setFocusable(false);
        start();
    }
}
