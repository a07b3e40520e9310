/*
 * Exposes alertMessage in two overloads and checkNotice to page scripts in a WebView. Only the
 * two-argument alertMessage acts, on the BaseActivity passed in at construction.
 */
package com.zalsatec.module.me.js;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.classes.genneral.base.BaseActivity;

public class JSObject {

    public BaseActivity mBaseActivity;
    Bundle bundle;
    public JSObject(BaseActivity mBaseActivity, Bundle bundle) {
        this.mBaseActivity=mBaseActivity;
        this.bundle=bundle;
    }
    @JavascriptInterface
    //做成这个样子，我就认为是给H5调用的方法。
        public void alertMessage(String message, int key) {
        // A key of 0 finishes the activity, and other keys toast the message, with null shown as
        // the text null. A null activity makes both branches do nothing.
        if(key==0)
        {
            if(mBaseActivity!=null)
            {
                mBaseActivity.finish();

            }
        }else {
            if(mBaseActivity!=null)
            {
                ToastUtil.show(mBaseActivity,""+message);
            }
        }
    }
    @JavascriptInterface
    //做成这个样子，我就认为是给H5调用的方法。
    public void alertMessage(String message) {

    }

    @JavascriptInterface
    //做成这个样子，我就认为是给H5调用的方法。
    public void checkNotice(String message) {

    }

}
