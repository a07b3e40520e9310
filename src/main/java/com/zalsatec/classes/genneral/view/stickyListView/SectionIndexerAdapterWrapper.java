/*
 * Makes a sticky-header adapter usable as a SectionIndexer. It keeps the same delegate, cast to
 * SectionIndexer, and forwards all three section queries to it unchanged, so section numbering and
 * names come entirely from the delegate.
 */
package com.zalsatec.classes.genneral.view.stickyListView;

import android.content.Context;
import android.widget.SectionIndexer;

/**
 * The SectionIndexerAdapterWrapper makes a StickyListHeadersAdapter SectionIndexer compatible
 */
class SectionIndexerAdapterWrapper extends AdapterWrapper implements SectionIndexer {

    final SectionIndexer mSectionIndexerDelegate;

    SectionIndexerAdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
        super(context, delegate);
        // The delegate must also implement SectionIndexer; otherwise this cast throws
        // ClassCastException during construction.
        mSectionIndexerDelegate = (SectionIndexer) delegate;
    }

    @Override
    public int getPositionForSection(int i) {
        return mSectionIndexerDelegate.getPositionForSection(i);
    }

    @Override
    public int getSectionForPosition(int i) {
        return mSectionIndexerDelegate.getSectionForPosition(i);
    }

    @Override
    public Object[] getSections() {
        return mSectionIndexerDelegate.getSections();
    }
}
