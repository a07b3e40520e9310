/*
 * Base for handlers that hold their owner through a weak reference, so queued messages do not keep
 * it alive; once the owner is collected, incoming messages are dropped without reaching subclass
 * code.
 */
package com.zalsatec.base.uiutile.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class BaseInnerHandler<T> extends Handler {

    private WeakReference<T> mWeakOuterObj;

    protected BaseInnerHandler(T outerObj) {
        mWeakOuterObj = new WeakReference<T>(outerObj);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T outObj = mWeakOuterObj.get();
        if (outObj != null) {
            handleMessage(msg, outObj);
        }
    }

    public abstract void handleMessage(Message msg, T outObj);

}
