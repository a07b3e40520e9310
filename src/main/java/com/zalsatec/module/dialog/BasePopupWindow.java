/*
 * Base class for full-screen popups drawn over a translucent dark background. It takes the
 * framework dismiss listener for itself and passes each dismissal to any number of registered
 * handlers. It can also keep the popup open when the user touches outside it. The constructor runs
 * initialize, which in turn calls the subclass's initContentView. A subclass therefore builds its
 * content before its own field initializers have run.
 */
package com.zalsatec.module.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.HashSet;
import java.util.Set;

public abstract class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    protected Context mContext;
    /**
     * Created on first add. Being a HashSet, it ignores duplicate handlers and calls them in no
     * set order.
     */
    private Set<OnDismissHandler> mOnDismissHandlers;
    /**
     * True only for the call inside initialize, letting the overridden setOnDismissListener tell
     * its own registration apart from outside callers.
     */
    private boolean mSetByThis;
    private boolean mShouldDismissWhenTouchOutside = true;

    public BasePopupWindow(Context context) {
        mContext = context;

        initialize();
    }

    public void setShouldDismissWhenTouchOutside(boolean shouldDismissWhenTouchOutside) {
        mShouldDismissWhenTouchOutside = shouldDismissWhenTouchOutside;
    }

    public void addOnDismissHandler(OnDismissHandler dismissHandler) {
        if (dismissHandler == null) {
            return;
        }

        if (mOnDismissHandlers == null) {
            mOnDismissHandlers = new HashSet<>();
        }

        mOnDismissHandlers.add(dismissHandler);
    }

    @SuppressWarnings("unused")
    public void removeOnDismissHandler(OnDismissHandler dismissHandler) {
        if (dismissHandler == null || mOnDismissHandlers == null) {
            return;
        }

        mOnDismissHandlers.remove(dismissHandler);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // Outside callers get a logged stack trace and an early return. The popup keeps itself as
        // the listener, so handlers must be added through addOnDismissHandler.
        if (!mSetByThis) {
            try {
                throw new IllegalAccessException("请使用addOnDismissHandler");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            }
        }

        super.setOnDismissListener(onDismissListener);
    }

    private void initialize() {

        mSetByThis = true;
        // The flag is set just around this call, so the popup registers itself as the dismiss
        // listener and every later outside call is refused.
        setOnDismissListener(this);
        mSetByThis = false;

        setTouchable(true);
        setOutsideTouchable(true);

        // Returning true consumes the outside touch, so the popup's own dismiss-on-outside-touch
        // never runs. This applies only when the popup is not focusable. Every other event returns
        // false and gets the usual handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE
                        && !isFocusable()) {
                    return !mShouldDismissWhenTouchOutside;
                }
                return false;
            }
        });

        initContentView();

        // Match-parent in both directions lets the dark background cover the whole window.
        // showAsDropDown may shrink the height afterwards.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#77000000")));
    }

    public abstract void initContentView();

    @Override
    public void onDismiss() {
        if (mOnDismissHandlers != null && mOnDismissHandlers.size() > 0) {
            for (OnDismissHandler handler : mOnDismissHandlers) {
                handler.onDismiss();
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From Android N on, the height is cut to the space below the anchor. For example, a real
        // screen height of 1920 and an anchor bottom at 400 give a height of 1520. The anchor's
        // context must be an Activity, or the cast fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) (anchor.getContext())).getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
            int h = outMetrics.heightPixels - visibleFrame.bottom;
            setHeight(h);
        }

        super.showAsDropDown(anchor);
    }

    /**
     * Dismissing only while showing means a repeated or late call does nothing.
     */
    public void dismissSafe() {
        if (isShowing()) {
            dismiss();
        }
    }

    public interface OnDismissHandler {
        void onDismiss();
    }
}
