/*
 * Shows a horizontal list of discount sessions above a goods list, with the selected session
 * highlighted and centred, a tip line, and a DiscountCountDownTimeView for that session. setBeans
 * selects the first session that has not ended, builds the adapter on first use and calls
 * onSelectBean, which scrolls, notifies the callback and restarts the countdown. Tapping a
 * different item goes through the same path. When the countdown ends, its callback moves the
 * selected bean to its next state and redraws the list. mSelectedBean is shared by the adapter,
 * the tip and the countdown, and setBeans needs onFinishInflate to have run first.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.RecyclerViewAdapter;
import com.zalsatec.classes.genneral.utils.ColorUtils;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.viewHoler.RecyclerViewHolder;
import com.zalsatec.module.home.bean.DiscountTimeBean;
import com.zalsatec.module.merchant.widget.CornerBorderDrawable;

import java.util.List;

public class DiscountGoodsListHeader extends LinearLayout {
    private List<DiscountTimeBean> mBeans;
    private RecyclerView mRecyclerView;
    private GoodsAdapter mAdapter;
    private DiscountCountDownTimeView mCountDownTimeView;
    private DiscountTimeBean mSelectedBean;
    private TextView mTipTextView;
    DiscountGoodsListHeaderCallback mCallback;
    /**
     * Created on the first setBeans call and used to post the delayed scroll.
     */
    private Handler mHandler;

    public DiscountGoodsListHeader(Context context) {
        super(context);
    }

    public DiscountGoodsListHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscountGoodsListHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DiscountTimeBean getSelectedBean() {
        return mSelectedBean;
    }

    public void setBeans(List<DiscountTimeBean> beans) {
        // Compares by reference, so passing the same list again after changing its contents does
        // nothing; a new list must be passed to refresh.
        if (mBeans != beans) {
            mBeans = beans;
            if (mHandler == null) {
                mHandler = new Handler();
            }

            int selectedIndex = -1;
            // With an empty list no selection is made, mSelectedBean keeps any earlier value, and
            // the header hides.
            if (mBeans.size() > 0) {
                DiscountTimeBean bean = mBeans.get(0);
                selectedIndex = 0;
                // State 1: in progress, 2: not started, 0: ended
                if (bean.getState() == 0) {
                    // Skips ended sessions. For states 0, 0, 2 the third item is chosen; if every
                    // session has ended, the first stays selected.
                    for (int i = 1; i < mBeans.size(); i++) {
                        DiscountTimeBean tb = mBeans.get(i);
                        if (tb.getState() != 0) {
                            bean = mBeans.get(i);
                            selectedIndex = i;
                            break;
                        }
                    }
                }
                mSelectedBean = bean;
            }

            // The layout manager and adapter are attached on the first call only; later lists
            // reuse them and just trigger a full refresh.
            if (mAdapter == null) {
                mRecyclerView.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                mAdapter = new GoodsAdapter(mRecyclerView);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }

            setVisibility(mBeans.size() > 0 ? VISIBLE : GONE);

            if (selectedIndex >= 0) {
                onSelectBean(selectedIndex);
            }
        }
    }

    public void setCallback(DiscountGoodsListHeaderCallback callback) {
        mCallback = callback;
    }

    private void onSelectBean(final int position) {
        mHandler.removeCallbacks(null);
        // The scroll is posted 100 ms later instead of run now, so it comes after the data set
        // change made just before.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.smoothScrollToPosition(position);
            }
        }, 100);

        // The callback gets mSelectedBean, which callers set before this method; position is used
        // only for scrolling.
        if (mCallback != null) {
            mCallback.onSelectSession(mSelectedBean);
        }

        mTipTextView.setVisibility(VISIBLE);
        // State 1 counts down to the end and state 2 counts down to the start; an ended session
        // hides the countdown and shows only the tip.
        if (mSelectedBean.getState() != 0) {
            mCountDownTimeView.setVisibility(VISIBLE);
            mTipTextView.setText(mSelectedBean.getState() == 1 ? "距离活动结束还剩" : "距离活动开始还有");
        } else {
            mCountDownTimeView.setVisibility(GONE);
            mTipTextView.setText("已结束");
        }
        // An in-progress session counts to getTime() plus getLefttime(); other states use
        // getTime() alone. setTimestamp then treats a short result as an offset from now.
        long timestamp = mSelectedBean.getTime();
        if (mSelectedBean.getState() == 1) {
            timestamp += mSelectedBean.getLefttime();
        }
        mCountDownTimeView.setTimestamp(timestamp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCountDownTimeView = (DiscountCountDownTimeView) findViewById(R.id.count_down);
        // The countdown view's own onFinishInflate has already run here, because children finish
        // inflating before their parent, so setType can reach its children.
        mCountDownTimeView.setType(DiscountCountDownTimeView.TYPE_GOODS);
        mCountDownTimeView.setCallback(new DiscountCountDownTimeView.DiscountCountDownTimeViewCallback() {
            @Override
            public void onEnd() {
                mTipTextView.setVisibility(GONE);
                switch (mSelectedBean.getState()) {
                    case 2:
                        mSelectedBean.setState(1);
                        break;
                    case 1:
                        mSelectedBean.setState(0);
                        break;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTipTextView = (TextView) findViewById(R.id.tip);
    }

    /**
     * Binds each session to an item view; the selected one is drawn with larger, fully white text
     * on a translucent white background.
     */
    private class GoodsAdapter extends RecyclerViewAdapter {

        public GoodsAdapter(@NonNull RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.discount_goods_session_list_item, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);

            View container = holder.getView(R.id.container);
            // Attached once per view holder; binding reads it back as the container's background
            // to recolor it.
            CornerBorderDrawable drawable = new CornerBorderDrawable();
            drawable.setCornerRadius(SizeUtil.pxFormDip(8, getContext()));
            drawable.attachView(container);

            return holder;
        }

        @Override
        public void onBindItemViewHolderForIndexPath(RecyclerViewHolder holder, int position, int section) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // The first item gets a 15dp left margin, the last a 15dp right margin and the others
            // 5dp on the right, so the row has equal outer spacing.
            lp.leftMargin = position == 0 ? SizeUtil.pxFormDip(15, getContext()) : 0;
            lp.rightMargin = SizeUtil.pxFormDip(position == (numberOfItemInSection(section) - 1) ? 15 : 5, getContext());

            DiscountTimeBean bean = mBeans.get(position);
            // -1 is Color.WHITE as an int; unselected items use 70% white and smaller text sizes.
            int textColor = -1, timeSize = 20, titleSize = 12;
            if (mSelectedBean != bean) {
                textColor = ColorUtils.colorWithAlpha(Color.WHITE, 0.7f);
                timeSize = 18;
                titleSize = 10;
            }

            TextView timeTextView = (TextView) holder.getView(R.id.time);
            timeTextView.setText(bean.getText());
            timeTextView.setTextColor(textColor);
            timeTextView.setTextSize(timeSize);

            TextView titleTextView = (TextView) holder.getView(R.id.title);
            titleTextView.setTextColor(textColor);
            titleTextView.setTextSize(titleSize);
            titleTextView.setText(bean.getStatusString());

            // The cast relies on the drawable attached in onCreateViewHolderForViewType being the
            // container's background.
            CornerBorderDrawable bgDrawable = (CornerBorderDrawable) (holder).getView(R.id.container).getBackground();
            bgDrawable.setBackgroundColor(mSelectedBean == bean ? ColorUtils.colorWithAlpha(Color.WHITE, 0.3f) : Color.TRANSPARENT);
        }

        @Override
        public int numberOfItemInSection(int section) {
            return mBeans.size();
        }

        @Override
        public void onItemClick(final int position, int section, View view) {
            DiscountTimeBean bean = mBeans.get(position);
            if (bean != mSelectedBean) {
                mSelectedBean = bean;
                notifyDataSetChanged();
                onSelectBean(position);
            }
        }
    }

    private class CenterLayoutManager extends LinearLayoutManager {

        public CenterLayoutManager(Context context) {
            super(context);
        }

        public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Replaces the default scroll so that the target item ends up centred instead of just made
         * visible.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            CenterSmoothScroller ss = new CenterSmoothScroller(DiscountGoodsListHeader.this.getContext());
            ss.setTargetPosition(position);
            startSmoothScroll(ss);
        }
    }

    private class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            int vc = viewStart + (viewEnd - viewStart) / 2;
            int bc = boxStart + (boxEnd - boxStart) / 2;
            return bc - vc;
        }
    }

    public interface DiscountGoodsListHeaderCallback {
        void onSelectSession(DiscountTimeBean bean);
    }
}
