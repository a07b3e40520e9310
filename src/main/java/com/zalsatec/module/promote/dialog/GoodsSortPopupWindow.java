/*
 * Popup listing four fixed sort options that reports the one tapped. The sort value given to the
 * constructor marks the current row with a tick and accent colour. A tap passes the row index to
 * GoodsSortPopupWindowCallback.onSelectSort and then dismisses. mSort is never changed here, so a
 * new choice is only shown when a new window is built with it. A click on the root view dismisses
 * without a callback.
 */
package com.zalsatec.module.promote.dialog;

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
import com.zalsatec.module.dialog.BasePopupWindow;

/**
 * 排序
 */
public class GoodsSortPopupWindow extends BasePopupWindow {

    /**
     * Index of the current option, 0 to 3 in row order. A value outside that range ticks no row.
     */
    private int mSort;

    private ListView mListView;
    private GoodsSortPopupWindowCallback mCallback;

    public GoodsSortPopupWindow(Context context, int sort) {
        super(context);
        mSort = sort;
        // mListView is set only in initContentView, so that method must already have run inside
        // super(context) for this line to work.
        mListView.setAdapter(new SortAdapter());
    }

    @Override
    public void initContentView() {

        View view = View.inflate(mContext, R.layout.goods_sort_popup_window, null);
        view.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissSafe();
            }
        });
        mListView = (ListView) view.findViewById(R.id.listView);
        setContentView(view);
    }

    public void setCallback(GoodsSortPopupWindowCallback callback) {
        mCallback = callback;
    }

    public interface GoodsSortPopupWindowCallback {
        void onSelectSort(int sort);
    }

    private class SortAdapter extends AbsListViewAdapter {

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public View getViewForIndexPath(int position, int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_sort_popup_window_list_item, parent, false);
            }

            TextView textView = ViewHolder.get(convertView, R.id.text);
            // Row labels by index are 0 default, 1 sales volume, 2 new arrivals and 3 price. The
            // index itself is the sort value sent to the callback, so this order and the count of
            // 4 in numberOfItemInSection must stay in step.
            switch (position) {
                case 0:
                    textView.setText("默认");
                    break;
                case 1:
                    textView.setText("销售量");
                    break;
                case 2:
                    textView.setText("新品");
                    break;
                case 3:
                    textView.setText("价格");
                    break;
            }

            ImageView tick = ViewHolder.get(convertView, R.id.tick);
            // Example: with mSort 2, only the new-arrivals row shows the tick and accent text, and
            // the other three are grey with the tick hidden.
            if (mSort == position) {
                tick.setVisibility(View.VISIBLE);
                textView.setTextColor(Color.parseColor("#EAAC56"));

            } else {
                textView.setTextColor(Color.parseColor("#666666"));
                tick.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public void onItemClick(int position, int section, View view) {
            // The callback is optional; without one, a tap only closes the popup.
            if (mCallback != null) {
                mCallback.onSelectSort(position);
            }
            dismissSafe();
        }

        @Override
        public int numberOfItemInSection(int section) {
            return 4;
        }
    }
}
