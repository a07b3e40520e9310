/*
 * setAdapter registers this view as the adapter's listener and stacks two item views: the first
 * shows item 0 and the second holds item 1, hidden. start posts a runnable that runs performSwitch
 * every GAP ms, sliding both views up by the banner's height. When the slide ends, the views swap
 * roles and the hidden one is loaded with the following item. Any data change rebuilds everything
 * from item 0 and resumes scrolling only if it was running.
 */
package com.zalsatec.module.home.viewPager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one item of its adapter at a time and, once started, scrolls the next one up from below
 * every GAP ms, wrapping round to the first. Two item views are made and take turns.
 */
public class VerticalBannerView extends FrameLayout implements BaseBannerAdapter.OnDataChangedListener {

    /**
     * Counted from the start of each switch, so with a 1000 ms animation an item rests for 3000 ms
     * after sliding in.
     */
    private static final int GAP = 4000;
    private static final int ANIM_DURATION = 1000;

    private BaseBannerAdapter mAdapter;
    private View mFirstView;
    private View mSecondView;
    /**
     * Index of the item in mFirstView, the one on show.
     */
    private int mPosition;
    /**
     * True from start until stop; setupAdapter reads it to resume after a rebuild.
     */
    private boolean mStarted;
    private AnimatorSet mAnimatorSet;

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setOnDataChangedListener(this);
        setupAdapter();
    }

    @Override
    public void onChanged() {
        setupAdapter();
    }

    @SuppressWarnings("unchecked")
    private void setupAdapter() {
        // Read before stop() clears it, so a running banner goes on scrolling the new data.
        boolean started = mStarted;
        // A switch under way belongs to the old data: drop it without its end step.
        if (mAnimatorSet != null) {
            // Listeners are removed first because cancel() also reports the end. That report would
            // swap the views, advance mPosition and load an item by the old index.
            mAnimatorSet.removeAllListeners();
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        stop();
        removeAllViews();
        mFirstView = null;
        mSecondView = null;
        mPosition = 0;
        int count = mAdapter.getCount();
        if (count > 0) {
            mFirstView = mAdapter.getView(this);
            mAdapter.setItem(mFirstView, mAdapter.getItem(0));
            addView(mFirstView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With a single item only the first view exists, and start() refuses to run, so
        // performSwitch never lacks a second view.
        if (count > 1) {
            mSecondView = mAdapter.getView(this);
            mAdapter.setItem(mSecondView, mAdapter.getItem(1));
            // Waits below the visible area until its turn.
            mSecondView.setVisibility(INVISIBLE);
            addView(mSecondView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (started) {
            start();
        }
    }

    /**
     * Starts scrolling; does nothing without at least two items or when already started.
     */
    public void start() {
        if (mAdapter == null || mStarted || mAdapter.getCount() < 2) {
            return;
        }
        mStarted = true;
        // The first switch comes one full GAP after start.
        postDelayed(mSwitchRunnable, GAP);
    }

    public void stop() {
        mStarted = false;
        removeCallbacks(mSwitchRunnable);
        // A switch under way is finished at once, so the views are in place for the next start.
        if (mAnimatorSet != null) {
            // end() jumps to the last frame and runs onAnimationEnd, so the views and mPosition
            // are already advanced.
            mAnimatorSet.end();
        }
    }

    private final Runnable mSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            performSwitch();
            // Reposts itself, so switches go on until stop() removes the callback.
            postDelayed(this, GAP);
        }
    };

    private void performSwitch() {
        final View outView = mFirstView;
        final View inView = mSecondView;
        // Read at each switch, so the slide uses the current height. With a height of 0 the swap
        // happens without visible movement.
        int height = getHeight();
        // Placed just below the visible area before it is shown, so it never appears over the
        // current item.
        inView.setTranslationY(height);
        inView.setVisibility(VISIBLE);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(outView, "translationY", 0, -height),
                ObjectAnimator.ofFloat(inView, "translationY", height, 0));
        mAnimatorSet.setDuration(ANIM_DURATION);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @SuppressWarnings("unchecked")
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimatorSet = null;
                // The view that went out takes the item after the one now on show.
                outView.setVisibility(INVISIBLE);
                outView.setTranslationY(0);
                mFirstView = inView;
                mSecondView = outView;
                int count = mAdapter.getCount();
                // Example with 3 items: item 0 shows and item 1 waits. After this switch mPosition
                // is 1 and the hidden view gets (1 + 1) % 3 = 2. One switch later mPosition is 2
                // and it gets 0, wrapping round.
                mPosition = (mPosition + 1) % count;
                mAdapter.setItem(mSecondView, mAdapter.getItem((mPosition + 1) % count));
            }
        });
        mAnimatorSet.start();
    }
}
