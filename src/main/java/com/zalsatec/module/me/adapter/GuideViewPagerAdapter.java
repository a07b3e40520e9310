/*
 * Feeds a fixed list of prebuilt page views to a ViewPager, which calls getCount for the page
 * total, instantiateItem to attach a page and destroyItem to detach it. The list is held by
 * reference, not copied, so any change to it must be followed by notifyDataSetChanged.
 */
package com.zalsatec.module.me.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页适配器：每页是一个已经inflate好的View，按列表顺序显示
 */
public class GuideViewPagerAdapter extends PagerAdapter {

    /**
     * The caller's list itself; a null list makes getCount throw.
     */
    private List<View> views;

    public GuideViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view as its key, so an identity comparison matches a
        // page to its key.
        return view == object;
    }

    /**
     * The page views are kept in the list, so a page is only attached here and detached in
     * destroyItem.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }
}
