/*
 * Holds the item list and one change listener. setData swaps the list and notifies that listener,
 * which VerticalBannerView registers through setAdapter so it can rebuild its views.
 */
package com.zalsatec.module.home.viewPager;

import android.view.View;

import java.util.List;

/**
 * Feeds a VerticalBannerView: getView makes an item view, setItem shows one datum in it. The
 * banner reuses the views it made, so setItem must set everything an item shows.
 */
public abstract class BaseBannerAdapter<T> {

    private List<T> mData;
    private OnDataChangedListener mOnDataChangedListener;

    public BaseBannerAdapter(List<T> mData) {
        this.mData = mData;
    }

    /**
     * Swaps the data and lets the banner start over from the first item.
     */
    public void setData(List<T> mData) {
        this.mData = mData;
        notifyDataChanged();
    }

    public int getCount() {
        // A null list counts as empty, so the banner shows nothing.
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        // Expects 0 <= position < getCount(); there is no bounds check here.
        return mData.get(position);
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T data);

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * Package-private and single-valued: a later setAdapter on another banner replaces the earlier
     * listener.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
