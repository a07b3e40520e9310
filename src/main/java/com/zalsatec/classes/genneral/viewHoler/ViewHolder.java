/*
 * Looks up child views of an adapter item view and caches them in a SparseArray stored on that
 * view as a tag under R.id.view_holer_tag_key. The cache is created on first use and travels with
 * the view, so a recycled convertView reuses its earlier lookups.
 */
package com.zalsatec.classes.genneral.viewHoler;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;

import com.zalsatec.R;

public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, @IdRes int viewId) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag(R.id.view_holer_tag_key);

        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(R.id.view_holer_tag_key, viewHolder);
        }
        View childView = viewHolder.get(viewId);
        if (childView == null) {
            // A null result is stored too, but get returns null either way, so a missing id is
            // searched again on each call.
            childView = view.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }
        return (T) childView;
    }

}
