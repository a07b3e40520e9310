package com.zalsatec.classes.genneral.view.stickyListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A ListAdapter that also supplies a header per position. Positions that should show the same
 * header must return the same getHeaderId, because the id decides whether a header is recreated.
 */
public interface StickyListHeadersAdapter extends ListAdapter {
	/**
	 * Get a View that displays the header data at the specified position in the
	 * data set
	 *
	 * @param position The position of the item within the adapter's data set of the
	 *             item whose header view we want.
	 * @param convertView The old view to reuse, if possible. Note: You should check
	 *            that this view is non-null and of an appropriate type before
	 *            using. If it is not possible to convert this view to display the
	 *            correct data, this method can create a new view.
	 * @param parent The parent that this view will eventually be attached to
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent);
    /**
	 * Get a header id that will decide if headers should be recreated or not. The id
	 * should remain the same if headers should be the same.
	 *
	 * @param position The position to get the header ID for
	 * @return the id for the header at {@code position}
	 */
	public long getHeaderId(int position);
}
