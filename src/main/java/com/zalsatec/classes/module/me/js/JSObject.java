/*
 * JavaScript bridge for a web page: alertMessage with flag 0 closes the hosting activity, any
 * other flag toasts the message, and the one-argument alertMessage and checkNotice accept calls
 * but do nothing.
 */
package com.zalsatec.classes.module.me.js;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.classes.genneral.base.BaseActivity;

public class JSObject {
    public BaseActivity mBaseActivity;
    Bundle bundle;

    public JSObject(BaseActivity context, Bundle bundle) {
        mBaseActivity = context;
        this.bundle = bundle;
    }

    @JavascriptInterface
    public void alertMessage(String msg) {

    }

    @JavascriptInterface
    public void alertMessage(String msg, int i) {
        // Only 0 means close; every other value, negative ones included, goes to the toast branch.
        if (i == 0) {
            if (mBaseActivity != null) {
                mBaseActivity.finish();
            }
        } else {
            if (mBaseActivity != null) {
                ToastUtil.show(mBaseActivity, "" + msg);
                return;
            }
        }
    }

    @JavascriptInterface
    public void checkNotice(String  noticeId){

    }
}
