/*
 * Every adapter method, including the header methods, returns the delegate's answer, so the
 * wrapper's items, view types and ids are exactly the delegate's. The constructor registers an
 * observer on the delegate. Each data change or invalidation there is re-announced through
 * BaseAdapter to whatever observes the wrapper. equals, hashCode and toString also go to the
 * delegate.
 */
package com.zalsatec.classes.genneral.view.stickyListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Wraps a StickyListHeadersAdapter and hands every call on to it unchanged; a change in the
 * wrapped adapter's data is passed on to this adapter's observers.
 */
class AdapterWrapper extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Package-private, so other classes in this package can reach the wrapped adapter and the
     * context directly.
     */
    final StickyListHeadersAdapter mDelegate;
    final Context mContext;

    /**
     * Bridges the delegate's notifications to this adapter's own observers, so a list attached to
     * the wrapper refreshes when the delegate changes.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    AdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
        this.mContext = context;
        this.mDelegate = delegate;
        // Registered in the constructor, so notifications pass through from the moment the wrapper
        // exists.
        delegate.registerDataSetObserver(mDataSetObserver);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mDelegate.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mDelegate.isEnabled(position);
    }

    @Override
    public int getCount() {
        return mDelegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDelegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mDelegate.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mDelegate.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mDelegate.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mDelegate.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mDelegate.isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mDelegate.getView(position, convertView, parent);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return mDelegate.getHeaderView(position, convertView, parent);
    }

    @Override
    public long getHeaderId(int position) {
        return mDelegate.getHeaderId(position);
    }

    @Override
    public boolean equals(Object o) {
        // o is compared by the delegate, so the result depends on the delegate's equals rather
        // than on this wrapper.
        return mDelegate.equals(o);
    }

    @Override
    public int hashCode() {
        return mDelegate.hashCode();
    }

    @Override
    public String toString() {
        return mDelegate.toString();
    }
}
