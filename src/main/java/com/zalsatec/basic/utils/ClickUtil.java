/*
 * A single process-wide throttle: lastClickTime is static and shared by every caller, so a call
 * from any screen affects the next call anywhere.
 */
package com.zalsatec.basic.utils;

/**
 * 防止重复点击.
 * 每次调用都记录本次时间；距上一次调用不少于 MIN_CLICK_DELAY_TIME 时返回 true（允许这次点击），
 * 否则返回 false。BaseFragment.onClick 先调用一次（须为 true 才继续），紧接着 refletMethod
 * 再调用一次（此时间隔几乎为 0，返回 false，点击方法照常执行）。
 */
public class ClickUtil {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = 0;

    public static synchronized boolean isClickAllowed() {
        boolean allowed = false;
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            allowed = true;
        }
        // This is updated even when the call is refused, so the window restarts from every call.
        // Calls at 0, 300 and 600 ms allow only the first.
        lastClickTime = curClickTime;
        return allowed;
    }
}
