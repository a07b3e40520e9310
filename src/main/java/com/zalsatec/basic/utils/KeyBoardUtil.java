/*
 * Hides the soft keyboard tied to a given view's window, through the system InputMethodManager.
 */
package com.zalsatec.basic.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具.
 */
public class KeyBoardUtil {

    /**
     * 隐藏 view 所在窗口的软键盘
     */
    public static void hideInputKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This is skipped when the service is unavailable. Flag 0 hides the keyboard however it
        // was opened.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
