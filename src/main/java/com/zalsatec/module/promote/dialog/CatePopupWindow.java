/*
 * Two-level category picker shown as a popup. The left list holds top-level CateBean items and the
 * right list holds the sub-categories of the selected top-level item. Selection lives in the
 * beans' isSelect flags, which are changed in place on the caller's list. Picking a sub-category,
 * or a top-level item with an empty id, clears the other flags, reports the bean through
 * CatePopupWindowCallback and dismisses. Picking a top-level item that has an id only switches the
 * right list. A click on the root view dismisses.
 */
package com.zalsatec.module.promote.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.adapter.AbsListViewAdapter;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.viewHoler.ViewHolder;
import com.zalsatec.module.dialog.BasePopupWindow;
import com.zalsatec.module.promote.bean.CateBean;

import java.util.Collections;
import java.util.List;

/**
 * 类目选择
 */
public class CatePopupWindow extends BasePopupWindow {

    /**
     * Top-level categories from the caller; their isSelect flags are mutated directly.
     */
    private List<CateBean> mBeans;

    /**
     * Sub-categories shown on the right: the subBeans of the selected top-level item, or an empty
     * list.
     */
    private List<CateBean> mSubBeans;

    private ListView mLeftListView;
    private ListView mRightListView;

    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;

    private CatePopupWindowCallback mCallback;

    /**
     * With an empty beans list, or none selected, mSubBeans stays empty and the right list shows
     * nothing.
     */
    public CatePopupWindow(Context context, List<CateBean> beans) {
        super(context);
        mBeans = beans;
        mSubBeans = Collections.emptyList();
        // Finds the first selected top-level item, scrolls it into view and uses its subBeans for
        // the right list. Example: beans [A, B(selected), C] gives select 1 and mSubBeans =
        // B.subBeans.
        int select = 0;
        for (int i = 0; i < mBeans.size(); i++) {
            CateBean bean = mBeans.get(i);
            if (bean.isSelect) {
                mSubBeans = bean.subBeans;
                select = i;
                break;
            }
        }
        mLeftAdapter = new LeftAdapter();
        // mLeftListView is assigned only in initContentView, so the constructor depends on that
        // having run during super(context).
        mLeftListView.setAdapter(mLeftAdapter);
        mLeftListView.setSelection(select);

        mRightAdapter = new RightAdapter();
        mRightListView.setAdapter(mRightAdapter);

        // Stays -1 when no sub-category is selected, and the right list then keeps its default
        // scroll position.
        int select2 = -1;
        for (int i = 0; i < mSubBeans.size(); i++) {
            CateBean bean = mSubBeans.get(i);
            if (bean.isSelect) {
                select2 = i;
                break;
            }
        }

        if (select2 != -1) {
            mRightListView.setSelection(select2);
        }
    }

    @Override
    public void initContentView() {

        View view = View.inflate(mContext, R.layout.cate_popu_window, null);
        view.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MLog.d("sort_container", "onSingleClick  :" + isShowing());
                dismissSafe();
            }
        });

        mLeftListView = (ListView) view.findViewById(R.id.left_list_view);
        mRightListView = (ListView) view.findViewById(R.id.right_list_view);

        setContentView(view);
    }

    /**
     * Clears the selection before a new final choice. Every selected top-level flag is reset, and
     * within each top-level item only the first selected sub-category is reset.
     */
    private void resetSelect() {
        for (CateBean bean : mBeans) {
            if (bean.isSelect) {
                bean.isSelect = false;
            }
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

    private class LeftAdapter extends AbsListViewAdapter {

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public View getViewForIndexPath(int position, int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.cate_popup_window_list_item, parent, false);
            }

            TextView textView = ViewHolder.get(convertView, R.id.text);
            CateBean bean = mBeans.get(position);
            textView.setText(bean.name);
            MLog.d("CatePopupWindow", bean.name + " isSelect:" + bean.isSelect);
            // The selected top-level row gets a light grey background, and the others are
            // transparent.
            if (bean.isSelect) {
                convertView.setBackgroundColor(Color.parseColor("#F7F8FA"));
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
            return convertView;
        }

        @Override
        public int numberOfItemInSection(int section) {
            return mBeans.size();
        }


        @Override
        public void onItemClick(int position, int section, View view) {
            CateBean bean = mBeans.get(position);
            // A top-level item with an empty id is a final choice with no sub-level. It closes the
            // popup at once, and fires the callback only if it was not already selected.
            if (StringUtil.isEmpty(bean.id)) {
                if (!bean.isSelect) {
                    resetSelect();
                    bean.isSelect = true;
                    notifyDataSetChanged();
                    if (mCallback != null) {
                        mCallback.onSelectCate(bean);
                    }
                }
                dismissSafe();
                return;
            }

            // Re-tapping the selected item does nothing. Otherwise only the first selected
            // top-level flag is cleared. Sub-category flags are kept, so a previously chosen
            // sub-category stays marked in its own list.
            if (bean.isSelect) {
                return;
            }
            for (CateBean b : mBeans) {
                if (b.isSelect) {
                    b.isSelect = false;
                    break;
                }
            }

            bean.isSelect = true;
            // Swapping mSubBeans and notifying both adapters redraws the left highlight and fills
            // the right list with the new item's sub-categories. The popup stays open.
            mSubBeans = bean.subBeans;
            notifyDataSetChanged();
            mRightAdapter.notifyDataSetChanged();

        }
    }

    private class RightAdapter extends AbsListViewAdapter {

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public View getViewForIndexPath(int position, int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.cate_popup_window_list_item, parent, false);
            }

            TextView textView = ViewHolder.get(convertView, R.id.text);
            CateBean bean = mSubBeans.get(position);
            textView.setText(bean.name);
            // The selected sub-category row gets a white background and accent text; the others
            // are transparent with grey text.
            if (bean.isSelect) {
                convertView.setBackgroundColor(Color.WHITE);
                textView.setTextColor(Color.parseColor("#EAAC56"));
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
                textView.setTextColor(Color.parseColor("#666666"));
            }
            return convertView;
        }

        @Override
        public int numberOfItemInSection(int section) {
            return mSubBeans.size();
        }

        @Override
        protected boolean shouldDisplayEmptyView() {
            return false;
        }

        @Override
        public void onItemClick(int position, int section, View view) {
            CateBean bean = mSubBeans.get(position);
            // Tapping the already selected sub-category closes the popup without a callback.
            if (bean.isSelect) {
                dismissSafe();
                return;
            }
            // resetSelect also clears the top-level flags, including the one on this
            // sub-category's parent.
            resetSelect();
            bean.isSelect = true;
            notifyDataSetChanged();

            if (mCallback != null) {
                mCallback.onSelectCate(bean);
            }

            dismissSafe();
        }
    }
}
