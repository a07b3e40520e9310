// Stand-in for XRefreshView (com.andview.refreshview, the pull-to-refresh library), which no
// registry serves. A vertical LinearLayout that holds its content child. There is no pull gesture:
// startRefresh() and notifyLoadMore() stand for pulling down and pulling up, calling the listener
// as the gesture would; stopRefresh() and stopLoadMore() end them.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    private XRefreshViewListener mRefreshViewListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setXRefreshViewListener(XRefreshViewListener l) {
        mRefreshViewListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    /**
     * Whether reaching the bottom loads the next page by itself; with no scrolling here the next
     * page is only asked for through notifyLoadMore().
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    /**
     * Refreshes as a pull down would: the listener's onRefresh runs once, unless pull-to-refresh is
     * off, the view is disabled, or a refresh or load is already running.
     */
    public void startRefresh() {
        // The header never moves or shows a refreshing state here, unlike the library, which
        // animates it down while the refresh runs.
        if (!mEnablePullRefresh || mPullRefreshing || mPullLoading || !isEnabled()) {
            return;
        }
        mPullRefreshing = true;
        if (mRefreshViewListener != null) {
            mRefreshViewListener.onRefresh();
        }
    }

    public void stopRefresh() {
        mPullRefreshing = false;
    }

    /**
     * Asks for the next page as a pull up at the bottom would: the listener's onLoadMore runs
     * once, unless loading is off, the view is disabled, or a refresh or load is already running.
     */
    public void notifyLoadMore() {
        if (!mEnablePullLoad || mPullRefreshing || mPullLoading || !isEnabled()) {
            return;
        }
        mPullLoading = true;
        if (mRefreshViewListener != null) {
            mRefreshViewListener.onLoadMore(false);
        }
    }

    public void stopLoadMore() {
        mPullLoading = false;
    }

    /** Ends a load; hideFooter is about the footer's look, which this stand-in does not draw. */
    public void stopLoadMore(boolean hideFooter) {
        stopLoadMore();
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);

        /**
         * These are never called here, since there is no drag; the library calls onRelease and
         * onHeaderMove while the user pulls the header.
         */
        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
