/*
 * Shows a popup list of the four goods sort orders and ticks the row equal to the sort code passed
 * in. The tapped row index is the sort code handed to GoodsSortPopupWindowCallback, so rows 0 to 3
 * line up with GoodsSort's DEFAULT, SALES, NEW and PRICE. The constructor uses mListView, which
 * initContentView must have assigned during super(context).
 */
package com.zalsatec.classes.module.promote.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.AbsListViewAdapter;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.viewHoler.ViewHolder;
import com.zalsatec.classes.module.dialog.BasePopupWindow;

public class GoodsSortPopupWindow extends BasePopupWindow {
    private ListView mListView;
    /**
     * Sort code currently applied; it only decides which row shows the tick and is never changed
     * by a tap.
     */
    private int mSort;
    private GoodsSortPopupWindowCallback mCallback;

    public GoodsSortPopupWindow(Context context, int sort) {
        super(context);
        mSort = sort;
        mListView.setAdapter(new SortAdapter());
    }

    @Override
    public void initContentView() {
        View contentView = View.inflate(mContext, R.layout.goods_sort_popup_window, null);
        // A tap on the root view itself dismisses the popup; rows are handled by the adapter.
        contentView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissSafe();
            }
        });
        mListView = contentView.findViewById(R.id.listView);
        setContentView(contentView);
    }

    public void setCallback(GoodsSortPopupWindowCallback callback) {
        mCallback = callback;
    }

    public interface GoodsSortPopupWindowCallback {
        void onSelectSort(int sort);
    }

    private class SortAdapter extends AbsListViewAdapter {
        @Override
        public void onItemClick(int row, int section, View v) {
            // Reports the tapped row even when it equals mSort, then closes, so callers must
            // compare if they want to skip an unchanged sort.
            if (mCallback != null) {
                mCallback.onSelectSort(row);
            }
            dismissSafe();
        }

        @Override
        public int numberOfItemInSection(int section) {
            // A fixed count that matches the four labelled cases in getViewForIndexPath.
            return 4;
        }

        @Override
        public View getViewForIndexPath(int row, int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_sort_popup_window_list_item, parent, false);
            }
            TextView textView = ViewHolder.get(convertView, R.id.text);
            // Row labels in sort-code order: default, sales volume, new arrivals, price.
            switch (row) {
                case 0: {
                    textView.setText("默认");
                    break;
                }
                case 1: {
                    textView.setText("销售量");
                    break;
                }
                case 2: {
                    textView.setText("新品");
                    break;
                }
                case 3: {
                    textView.setText("价格");
                    break;
                }
            }
            ImageView tickView = ViewHolder.get(convertView, R.id.tick);
            // A sort value outside 0 to 3 ticks no row; the text colour and tick are set in both
            // branches because rows are recycled.
            if (mSort == row) {
                tickView.setVisibility(View.VISIBLE);
                textView.setTextColor(Color.parseColor("#EAAC56"));
            } else {
                textView.setTextColor(Color.parseColor("#666666"));
                tickView.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public Context getContext() {
            return mContext;
        }
    }
}
