/*
 * A ViewPager whose touch handling can be switched off entirely. When enabled, it turns a release
 * more than 100 px horizontally from the press point into a move to the neighbouring page. The
 * press X is recorded in both onInterceptTouchEvent and onTouchEvent, and onTouchEvent compares it
 * with the release X. Page changes made through the one-argument setCurrentItem first notify an
 * optional listener.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalsatec.basic.utils.MLog;

/**
 * <pre>
 *     desc   : 不可以手动滑动的VIewpager
 * </pre>
 */
public class NoTouchViewPager extends ViewPager {
    /**
     * 上次按下时的X坐标
     */
    private float mLastMotionX;
    /**
     * 移动的阀值
     */
    private static final int MOVE_LIMITATION = 100;
    private static final String TAG = "dzt_pager";

    private boolean isCanScroll = true;


    public NoTouchViewPager(Context context) {
        super(context);
    }

    public NoTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 抬起时横向移动超过阀值则切换到相邻页
     */
    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        // When disabled, returning false means the pager neither consumes nor intercepts the
        // gesture, so touches pass on to other views.
        if (!isCanScroll) {
            return false;
        }
        int action = arg0.getAction();
        float x = arg0.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                MLog.d(TAG, "[BTViewPager->]onTouchEvent--end");
                return super.onTouchEvent(arg0);
            // Example: a press at x=300 and a release at x=150 give a distance of 150 > 100 and a
            // negative delta, so the next page is shown; a rightward drag shows the previous page
            // instead. Returning true keeps the superclass from also handling the release.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                MLog.d(TAG, "MOVE_X = " + Math.abs(x - mLastMotionX));
                if (Math.abs(x - mLastMotionX) > MOVE_LIMITATION) {
                    if (x - mLastMotionX > 0) {
                        setCurrentItem(getCurrentItem() - 1);
                    } else {
                        setCurrentItem(getCurrentItem() + 1);
                    }

                    return true;
                }
                // Smaller movements fall through to the ViewPager's own handling.
                break;
            default:
                break;
        }
        MLog.d(TAG, "[BTViewPager->]onTouchEvent--end");
        return super.onTouchEvent(arg0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        if (!isCanScroll) {
            return false;
        }
        MLog.d(TAG, "[BTViewPager->]onInterceptTouchEvent");
        int action = arg0.getAction();
        float x = arg0.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                MLog.d(TAG, "onInterceptTouchEvent---ACTION_DOWN ");
                // Recording the press here covers gestures that begin on a child, where
                // onTouchEvent may not see the down event, so the later release still has a start
                // point.
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                MLog.d(TAG, "onInterceptTouchEvent---ACTION_MOVE ");
                break;
            case MotionEvent.ACTION_UP:
                MLog.d(TAG, "onInterceptTouchEvent---ACTION_UP ");
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(arg0);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @android.support.annotation.Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public boolean restoreDefaultFocus() {
        return super.restoreDefaultFocus();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * Passes straight through, so changes made with this two-argument form do not notify
     * currentItemListener.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * Called before each page change made through setCurrentItem(int), including the swipe path
     * above, and even when the index does not change.
     */
    public interface onCurrentItemListener {
        void onCurrentItem();
    }

    private onCurrentItemListener currentItemListener;

    @Override
    public void setCurrentItem(int item) {
        if (currentItemListener != null) {
            currentItemListener.onCurrentItem();
        }
        super.setCurrentItem(item);
    }

    public void setonCurrentItemListener(onCurrentItemListener i) {
        this.currentItemListener = i;
    }
}
