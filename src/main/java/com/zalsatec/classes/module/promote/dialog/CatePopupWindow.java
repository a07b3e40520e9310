/*
 * Shows a two-column category picker in a popup, with top-level categories on the left and the
 * children of the selected one on the right. Selection lives in the isSelect flags of the CateBean
 * objects passed in, so the caller's tree holds the picks after the popup closes. The constructor
 * body relies on initContentView having set both ListViews during super(context). It then finds
 * the first selected top-level bean to fill the right list and scroll both lists. A choice is
 * reported through CatePopupWindowCallback before the popup dismisses.
 */
package com.zalsatec.classes.module.promote.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.AbsListViewAdapter;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.viewHoler.ViewHolder;
import com.zalsatec.classes.module.dialog.BasePopupWindow;
import com.zalsatec.classes.module.promote.bean.CateBean;

import java.util.Collections;
import java.util.List;

public class CatePopupWindow extends BasePopupWindow {
    private ListView mLeftListView;
    private ListView mRightListView;
    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;
    /**
     * Backs the left column. It starts as the caller's top-level list, and the left click handler
     * reassigns it in its empty-id branch.
     */
    private List<CateBean> mBeans;
    /**
     * Children of the selected left item, backing the right column.
     */
    private List<CateBean> mSubBeans;
    private CatePopupWindowCallback mCallback;

    public CatePopupWindow(Context context, List<CateBean> beans) {
        super(context);
        mBeans = beans;
        // An empty default gives the right adapter a non-null list when no top-level bean is
        // selected.
        mSubBeans = Collections.emptyList();
        int leftSelectIndex = 0;
        // Only the first selected top-level bean counts; if none is selected, the left list
        // scrolls to row 0.
        for (int i = 0; i < mBeans.size(); i++) {
            CateBean bean = mBeans.get(i);
            if (bean.isSelect) {
                leftSelectIndex = i;
                mSubBeans = bean.subBeans;
                break;
            }
        }
        mLeftAdapter = new LeftAdapter();
        mLeftListView.setAdapter(mLeftAdapter);
        mLeftListView.setSelection(leftSelectIndex);
        mRightAdapter = new RightAdapter();
        mRightListView.setAdapter(mRightAdapter);
        int selectedIndex = -1;
        // mSubBeans holds children only when some top-level bean is selected; with none selected it
        // is empty here and this loop finds nothing.
        for (int i = 0; i < mSubBeans.size(); i++) {
            CateBean bean = mSubBeans.get(i);
            if (bean.isSelect) {
                selectedIndex = i;
                break;
            }
        }
        // The right list scrolls only when a selected child exists; for example, children [A,
        // B(selected), C] scroll it to row 1.
        if (selectedIndex != -1) {
            mRightListView.setSelection(selectedIndex);
        }
    }

    @Override
    public void initContentView() {
        View view = View.inflate(mContext, R.layout.cate_popu_window, null);
        // A tap on the root view itself dismisses the popup; the adapters handle taps on list
        // rows.
        view.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissSafe();
            }
        });
        mLeftListView = view.findViewById(R.id.left_list_view);
        mRightListView = view.findViewById(R.id.right_list_view);
        setContentView(view);
    }

    /**
     * Walks every parent in the current mBeans and clears the first selected child under each;
     * top-level flags are left as they are.
     */
    private void resetSelect() {
        for (CateBean bean : mBeans) {
            for (CateBean subBean : bean.subBeans) {
                if (subBean.isSelect) {
                    subBean.isSelect = false;
                    break;
                }
            }
        }
    }

    public void setCallback(CatePopupWindowCallback callback) {
        mCallback = callback;
    }

    public interface CatePopupWindowCallback {
        void onSelectCate(CateBean bean);
    }

    /**
     * Renders top-level rows and handles the two kinds of left-column taps.
     */
    private class LeftAdapter extends AbsListViewAdapter {
        @Override
        public int numberOfItemInSection(int section) {
            return mBeans.size();
        }

        @Override
        public View getViewForIndexPath(int row, int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.cate_popup_window_list_item, parent, false);
            }
            TextView textView = ViewHolder.get(convertView, R.id.text);
            CateBean bean = mBeans.get(row);
            textView.setText(bean.name);
            if (bean.isSelect) {
                // Both branches set the background so that a recycled row does not keep a stale
                // highlight.
                convertView.setBackgroundColor(Color.parseColor("#F7F8FA"));
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
            return convertView;
        }

        @Override
        public void onItemClick(int row, int section, View v) {
            CateBean bean = mBeans.get(row);
            // An empty id marks an item that is chosen directly from the left column: if it is
            // newly selected it is reported, and the popup closes either way.
            if (StringUtil.isEmpty(bean.id)) {
                if (!bean.isSelect) {
                    resetSelect();
                    bean.isSelect = true;
                    mBeans = bean.subBeans;
                    notifyDataSetChanged();
                    if (mCallback != null) {
                        mCallback.onSelectCate(bean);
                    }
                }
                // Also runs when the item was already selected, closing without a second callback.
                dismissSafe();
            } else {
                // An item with an id opens its children on the right instead of closing. For
                // example, with left [X(selected), Y], tapping Y clears X, marks Y, and refreshes
                // both adapters so the right column lists Y's children.
                if (!bean.isSelect) {
                    // Clears only the first selected sibling, so one top-level row stays
                    // highlighted.
                    for (CateBean selectBean : mBeans) {
                        if (selectBean.isSelect) {
                            selectBean.isSelect = false;
                            break;
                        }
                    }
                    bean.isSelect = true;
                    mSubBeans = bean.subBeans;
                    notifyDataSetChanged();
                    mRightAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public Context getContext() {
            return mContext;
        }
    }

    /**
     * Renders the children of the selected left item; the selected child gets a white background
     * and accent text.
     */
    private class RightAdapter extends AbsListViewAdapter {
        @Override
        public int numberOfItemInSection(int section) {
            return mSubBeans.size();
        }

        @Override
        public View getViewForIndexPath(int row, int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.cate_popup_window_list_item, parent, false);
            }
            TextView textView = ViewHolder.get(convertView, R.id.text);
            CateBean bean = mSubBeans.get(row);
            textView.setText(bean.name);
            if (bean.isSelect) {
                // Both branches set background and text colour, because a recycled row keeps
                // whatever state it last had.
                convertView.setBackgroundColor(Color.WHITE);
                textView.setTextColor(Color.parseColor("#EAAC56"));
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
                textView.setTextColor(Color.parseColor("#666666"));
            }
            return convertView;
        }

        @Override
        public void onItemClick(int row, int section, View v) {
            CateBean bean = mSubBeans.get(row);
            // A new child clears the selected child under every parent, marks itself, is reported
            // and closes the popup; tapping the child that is already selected just closes the
            // popup without a callback.
            if (!bean.isSelect) {
                resetSelect();
                bean.isSelect = true;
                notifyDataSetChanged();
                if (mCallback != null) {
                    mCallback.onSelectCate(bean);
                }
                dismissSafe();
            } else {
                dismissSafe();
            }
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        /**
         * Turns off the empty placeholder, so a parent with no children leaves the right column
         * blank.
         */
        @Override
        protected boolean shouldDisplayEmptyView() {
            return false;
        }
    }
}
