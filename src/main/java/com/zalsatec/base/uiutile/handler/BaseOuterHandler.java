/*
 * Handler that delivers messages to an outer object held weakly, either through its IMsgCallback
 * method or, when it does not implement that interface, by reflectively calling a
 * handleMessage(Message) it declares. Before each dispatch it checks that an Activity owner, or a
 * Fragment's host Activity, is still alive; if not, it drops every pending message and callback.
 * Exceptions from dispatch are printed and swallowed.
 */
package com.zalsatec.base.uiutile.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BaseOuterHandler<T> extends Handler {

    private static final String METHOD_HANDLE_MESSAGE = "handleMessage";

    private WeakReference<T> mWeakOuterObj;
    private WeakReference<IMsgCallback> mWeakCallback;

    public BaseOuterHandler(T outerObj) {
        this.mWeakOuterObj = new WeakReference<T>(outerObj);
        // Decided once here: an owner implementing IMsgCallback gets direct calls, and any other
        // owner goes through reflection on every message. A null owner throws here via getClass().
        if (IMsgCallback.class.isAssignableFrom(outerObj.getClass())) {
            mWeakCallback = new WeakReference<>((IMsgCallback) outerObj);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T outObj = this.mWeakOuterObj.get();
        if (outObj == null) {
            return;
        }

        try {
            if (!checkOutObjValid(outObj)) {
                // A null token removes every queued message and runnable of this handler, so
                // nothing more is delivered to a finishing screen.
                removeCallbacksAndMessages(null);
                return;
            }

            if (mWeakCallback != null) {
                IMsgCallback msgCallback = mWeakCallback.get();
                if (msgCallback != null) {
                    msgCallback.handleMessage(msg);
                }
            } else {
                reflectInvokeHandleMsg(outObj, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查对象是否合法
     */
    private boolean checkOutObjValid(T outObj) {
        if (outObj instanceof Activity) {
            Activity activity = (Activity) outObj;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        } else if (outObj instanceof Fragment) {
            Fragment fragment = (Fragment) outObj;
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return false;
            }
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        } else if (outObj == null) {
            return false;
        }
        return true;
    }

    /**
     * 反射调用外部对象的handleMessage方法来处理消息
     */
    private void reflectInvokeHandleMsg(T outObj, Message msg) {
        try {
            // getDeclaredMethod finds only a handleMessage(Message) declared on the owner's own
            // runtime class, not one inherited from a superclass; setAccessible lets a private one
            // be called.
            Method m = outObj.getClass().getDeclaredMethod(METHOD_HANDLE_MESSAGE, Message.class);
            if (m != null) {
                m.setAccessible(true);
                m.invoke(outObj, msg);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public interface IMsgCallback {
        void handleMessage(Message msg);
    }

}
