/*
 * Exposes methods that JavaScript in a web page can call to act on the hosting activity: goBack or
 * alertMessage with flag 0 closes it, and alertMessage with any other flag shows the message as a
 * toast.
 */
package com.zalsatec.classes.module.me.js;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.classes.genneral.base.BaseActivity;

public class JS0bjectShop {
    public BaseActivity mBaseActivity;
    Bundle bundle;

    public JS0bjectShop(BaseActivity context, Bundle bundle) {
        mBaseActivity = context;
        this.bundle = bundle;
    }

    /**
     * Ignores its argument and has no effect.
     */
    @JavascriptInterface
    public void alertMessage(String msg) {

    }

    @JavascriptInterface
    public void alertMessage(String msg, int i) {
        if (i == 0) {
            if (mBaseActivity != null) {
                mBaseActivity.finish();
            }
        } else {
            if (mBaseActivity != null) {
                // Prefixing an empty string turns a null msg into the text "null" instead of
                // passing null on.
                ToastUtil.show(mBaseActivity, "" + msg);
                return;
            }
        }
    }

    @JavascriptInterface
    public void goBack(){
        mBaseActivity.finish();
    }
}
