/*
 * Flattens sections into one run of adapter positions with no header rows. getItemCount sums
 * numberOfItemInSection over all sections, and onBindViewHolder turns each adapter position back
 * into (position, section) before calling the subclass. Since getItemViewType is not overridden,
 * the viewType passed to onCreateViewHolderForViewType is always 0. The RecyclerView passed to the
 * constructor supplies the Context.
 */
package com.zalsatec.classes.genneral.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalsatec.classes.genneral.viewHoler.RecyclerViewHolder;

/**
 * A RecyclerView adapter in sections, addressed by (position in section, section). Subclasses
 * create and bind the holders and give the counts; a tap on an item comes to onItemClick.
 */
public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final RecyclerView mRecyclerView;

    public RecyclerViewAdapter(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public Context getContext() {
        return mRecyclerView.getContext();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public abstract RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup parent);

    public abstract void onBindItemViewHolderForIndexPath(RecyclerViewHolder holder, int position, int section);

    public abstract int numberOfItemInSection(int section);

    public int numberOfSection() {
        return 1;
    }

    public void onItemClick(int position, int section, View view) {
    }

    /**
     * {position in section, section} of an adapter position.
     */
    private int[] indexPathOf(int adapterPosition) {
        // Example: with sections of 2 and 3 items, adapter position 1 gives {1, 0} and position 3
        // gives {1, 1}. The order is {position, section}, and a position past the end gives {-1,
        // -1}.
        int remaining = adapterPosition;
        for (int s = 0; s < numberOfSection(); s++) {
            int items = numberOfItemInSection(s);
            if (remaining < items) {
                return new int[]{remaining, s};
            }
            remaining -= items;
        }
        return new int[]{-1, -1};
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final RecyclerViewHolder holder = onCreateViewHolderForViewType(viewType, parent);
        // The listener is attached once per holder and looks up the position at click time, so it
        // stays correct after items are inserted, removed or moved without a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION is returned while the holder is being removed or the data has
                // changed before the next layout, so such a tap is dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                int[] indexPath = indexPathOf(adapterPosition);
                onItemClick(indexPath[0], indexPath[1], v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        int[] indexPath = indexPathOf(position);
        onBindItemViewHolderForIndexPath(holder, indexPath[0], indexPath[1]);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int s = 0; s < numberOfSection(); s++) {
            count += numberOfItemInSection(s);
        }
        return count;
    }
}
