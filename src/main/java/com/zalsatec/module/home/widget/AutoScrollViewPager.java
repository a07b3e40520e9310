/*
 * Keeps its own copy of the addresses, which the inner ImageAdapter turns into one centre-cropped
 * ImageView per page. A single runnable turns the page. startScroll always removes any pending
 * copy before posting, so at most one is queued, and it posts only while attached with two or more
 * pictures. Attach, detach, touch and setViewUrls all go through startScroll or stopScroll.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalsatec.classes.genneral.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: one page per image address given to setViewUrls. While it is on screen and
 * holds more than one picture it turns to the next page every INTERVAL ms, from the last back to
 * the first; a finger on it holds the turning until it is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final int INTERVAL = 3000;

    private List<String> mUrls = new ArrayList<>();
    private ImageAdapter mAdapter = new ImageAdapter();
    private boolean mAttached;

    public AutoScrollViewPager(@NonNull Context context) {
        super(context);
        // The adapter is fixed at construction; later changes go through setViewUrls and
        // notifyDataSetChanged.
        setAdapter(mAdapter);
    }

    public AutoScrollViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mAdapter);
    }

    /**
     * Shows these pictures from the first one; the list is copied.
     */
    public void setViewUrls(List<String> urls) {
        // Expects a non-null list. Later changes to the caller's list do not reach the pager.
        mUrls = new ArrayList<>(urls);
        mAdapter.notifyDataSetChanged();
        // Jumps without animation. With an empty list there is no page, and startScroll posts
        // nothing.
        setCurrentItem(0, false);
        startScroll();
    }

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps by modulo: with 3 pictures, page 2 goes to 0 and scrolls back across the
            // pages. The size is at least 2 here, because the runnable is only posted for more
            // than one picture and every new list removes it first.
            setCurrentItem((getCurrentItem() + 1) % mUrls.size());
            postDelayed(this, INTERVAL);
        }
    };

    private void startScroll() {
        removeCallbacks(mScrollRunnable);
        if (mAttached && mUrls.size() > 1) {
            postDelayed(mScrollRunnable, INTERVAL);
        }
    }

    private void stopScroll() {
        removeCallbacks(mScrollRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        // Resumes turning whenever the view comes back on screen.
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        stopScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A finger down cancels the pending turn, so the page does not move under the
                // user.
                stopScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Restarts a full INTERVAL from the lift, not the time that was left before the
                // touch.
                startScroll();
                break;
        }
        // Touches still reach ViewPager, so manual swiping works as usual.
        return super.dispatchTouchEvent(ev);
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself, so a page and its key are the same
            // object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Every page gets a new ImageView, never a reused one, and the loading is handed to
            // PicassoHelper.
            PicassoHelper.load(getContext(), mUrls.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages are rebuilt whenever the pictures change.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
