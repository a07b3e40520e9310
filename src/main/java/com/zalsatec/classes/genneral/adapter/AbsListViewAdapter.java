/*
 * Maps flat ListView rows onto sections by recomputing from the subclass callbacks on every call.
 * getCount, getItemViewType and getView each walk the sections, adding one row for each enabled
 * header plus that section's item count. Nothing about the layout is cached, so subclasses change
 * their data and then notify the adapter; only the inflated empty row is kept and reused. Because
 * recycling follows the three view types, getViewForIndexPath only ever receives an item row as
 * convertView.
 */
package com.zalsatec.classes.genneral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;

/**
 * A ListView adapter in sections: each section may have a header row followed by its item rows,
 * addressed by (position in section, section). Subclasses give the counts and the views; taps on
 * rows come to onItemClick. With no item rows at all, one empty-state row (image and text, set up
 * in onEmptyViewDisplay) takes the place of the list unless shouldDisplayEmptyView says no.
 */
public abstract class AbsListViewAdapter extends BaseAdapter {

    /**
     * These are the values getItemViewType returns. They must stay distinct and below
     * getViewTypeCount, which is 3.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_EMPTY = 2;

    /**
     * Inflated the first time the empty row is shown and reused afterwards. The two child views
     * below stay null until then, and so do their getters.
     */
    private View mEmptyView;
    private TextView mEmptyTextView;
    private ImageView mEmptyImageView;

    public abstract Context getContext();

    public abstract int numberOfItemInSection(int section);

    /**
     * The row view of item position in section; convertView is a recycled row of the same kind
     * or null.
     */
    public abstract View getViewForIndexPath(int position, int section, View convertView, ViewGroup parent);

    public int numberOfSection() {
        return 1;
    }

    public boolean shouldExistSectionHeaderForSection(int section) {
        return false;
    }

    /**
     * The default returns convertView, which can be null. A subclass that enables headers
     * overrides this to build or refill its header view.
     */
    public View getSectionHeaderForSection(int section, View convertView, ViewGroup parent) {
        return convertView;
    }

    /**
     * A tap on item position in section.
     */
    public void onItemClick(int position, int section, View view) {
    }

    protected boolean shouldDisplayEmptyView() {
        return true;
    }

    /**
     * Called each time the empty row is shown, to set its text and image.
     */
    protected void onEmptyViewDisplay(View emptyView) {
    }

    public TextView getEmptyTextView() {
        return mEmptyTextView;
    }

    public ImageView getEmptyImageView() {
        return mEmptyImageView;
    }

    /**
     * Counts item rows only, so sections that have headers but no items still count as empty.
     */
    private int itemTotal() {
        int total = 0;
        for (int s = 0; s < numberOfSection(); s++) {
            total += numberOfItemInSection(s);
        }
        return total;
    }

    /**
     * When this is true, the whole list is that single empty row, whatever the sections report.
     */
    private boolean isShowingEmpty() {
        return shouldDisplayEmptyView() && itemTotal() == 0;
    }

    @Override
    public int getCount() {
        if (isShowingEmpty()) {
            return 1;
        }
        // Example: section 0 with a header and 2 items plus section 1 with no header and 3 items
        // gives 1 + 2 + 3 = 6 rows.
        int count = 0;
        for (int s = 0; s < numberOfSection(); s++) {
            if (shouldExistSectionHeaderForSection(s)) {
                count++;
            }
            count += numberOfItemInSection(s);
        }
        return count;
    }

    /**
     * {section, position in section} of a list row; position is -1 for a section header.
     */
    private int[] indexPathOf(int listPosition) {
        // Walks the sections and subtracts each header and item block from the row number. With
        // the six-row example, row 0 gives {0, -1}, row 2 gives {0, 1}, row 3 gives {1, 0}, and a
        // row past the end gives {-1, -1}. The order is {section, position}, the reverse of the
        // order in RecyclerViewAdapter.
        int remaining = listPosition;
        for (int s = 0; s < numberOfSection(); s++) {
            if (shouldExistSectionHeaderForSection(s)) {
                if (remaining == 0) {
                    return new int[]{s, -1};
                }
                remaining--;
            }
            int items = numberOfItemInSection(s);
            if (remaining < items) {
                return new int[]{s, remaining};
            }
            remaining -= items;
        }
        return new int[]{-1, -1};
    }

    @Override
    public Object getItem(int position) {
        // Returns the int[] index path from indexPathOf, not a data object.
        return indexPathOf(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover TYPE_ITEM, TYPE_HEADER and TYPE_EMPTY.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowingEmpty()) {
            return TYPE_EMPTY;
        }
        return indexPathOf(position)[1] == -1 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isShowingEmpty()) {
            if (mEmptyView == null) {
                mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.list_empty_view, parent, false);
                mEmptyTextView = (TextView) mEmptyView.findViewById(R.id.empty_text);
                mEmptyImageView = (ImageView) mEmptyView.findViewById(R.id.empty_image);
            }
            // The row kind is stored on the view under list_view_type_tag_key, so it can be read
            // from the view itself.
            mEmptyView.setTag(R.id.list_view_type_tag_key, TYPE_EMPTY);
            // The empty row fills the list's visible height.
            mEmptyView.setMinimumHeight(parent.getHeight());
            // Runs on every display, not only after inflation, so the text and image can follow
            // the current state.
            onEmptyViewDisplay(mEmptyView);
            return mEmptyView;
        }
        final int[] indexPath = indexPathOf(position);
        final int section = indexPath[0];
        if (indexPath[1] == -1) {
            View header = getSectionHeaderForSection(section, convertView, parent);
            header.setTag(R.id.list_view_type_tag_key, TYPE_HEADER);
            return header;
        }
        final int row = indexPath[1];
        View view = getViewForIndexPath(row, section, convertView, parent);
        view.setTag(R.id.list_view_type_tag_key, TYPE_ITEM);
        // A new listener is set each time a recycled row is bound, so a click reports the row and
        // section this view now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(row, section, v);
            }
        });
        return view;
    }
}
