/*
 * Wraps a RecyclerView row and caches its child views by resource id in a SparseArray, so repeated
 * getView calls for one id call findViewById only once; getItemView returns the row root cast to
 * the caller's type.
 */
package com.zalsatec.classes.genneral.viewHoler;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{

    private SparseArray<View> mViews;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getItemView() {
        return (T) itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        // The cache is created on the first getView call, so rows that never look up children
        // allocate none.
        if (mViews == null) {
            mViews = new SparseArray<View>();
        }
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

}
