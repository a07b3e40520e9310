/*
 * Shows a horizontal list of discount sessions above a goods list, with a tip text and a countdown
 * for the selected session. setBeans picks the initial selection, creates or refreshes the
 * GoodsAdapter and calls onSelectBean. onSelectBean scrolls the chosen item to the centre,
 * notifies the callback and starts the countdown. Tapping another item goes through the same path,
 * and when the countdown ends the selected session's status is advanced and the list redrawn.
 * mSelectedBean is shared by all these steps and is compared by reference when highlighting items.
 */
package com.zalsatec.classes.module.home.widget;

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
import com.zalsatec.classes.module.distribution.widget.CornerBorderDrawable;
import com.zalsatec.classes.module.home.bean.DiscountSessionBean;

import java.util.List;

public class DiscountGoodsListHeader extends LinearLayout {

	private DiscountCountDownTimeView mCountDownTimeView;

	private TextView mTipTextView;

	private RecyclerView mRecyclerView;

	/**
	 * The highlighted session; null until setBeans receives a non-empty list.
	 */
	private DiscountSessionBean mSelectedBean;

	private GoodsAdapter mAdapter;
	private List<DiscountSessionBean> mBeans;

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

	public DiscountSessionBean getSelectedBean() {
		return mSelectedBean;
	}

	public void setBeans(List<DiscountSessionBean> beans) {
		// Reference check, so the same list object after edits is ignored. Requires
		// onFinishInflate to have run, since it uses the RecyclerView.
		if (mBeans != beans) {
			mBeans = beans;

			if (null == mHandler) {
				// Created lazily here because onSelectBean posts through it, so setBeans must run
				// before any selection.
				mHandler = new Handler();
			}

			int selectedIndex = -1;
			if (mBeans.size() > 0) {
				DiscountSessionBean selectedBean = mBeans.get(0);
				selectedIndex = 0;
				// Keeps the first session unless its status is 0; otherwise takes the first later
				// session whose status is not 0, falling back to the first if none is.
				if (selectedBean.status == 0) {
					for (int i = 1; i < mBeans.size(); i++) {
						if (mBeans.get(i).status != 0) {
							selectedBean = mBeans.get(i);
							selectedIndex = i;
							break;
						}
					}
				}
				mSelectedBean = selectedBean;
			}

			// The layout manager and adapter are installed only on the first call; later calls
			// only refresh the data.
			if (null == mAdapter) {
				CenterLayoutManager layoutManager = new CenterLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
				mRecyclerView.setLayoutManager(layoutManager);
				mAdapter = new GoodsAdapter(mRecyclerView);
				mRecyclerView.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}

			// An empty list hides the whole header and leaves the previous selection and countdown
			// untouched.
			setVisibility(mBeans.size() > 0 ? VISIBLE : GONE);

			if (selectedIndex >= 0) {
				onSelectBean(selectedIndex);
			}
		}
	}

	DiscountGoodsListHeaderCallback mCallback;

	public void setCallback(DiscountGoodsListHeaderCallback callback) {
		mCallback = callback;
	}

	private void onSelectBean(final int position) {
		// The scroll is deferred by 100 ms so it runs after the data change and item restyling
		// done by the caller, then centres the item through CenterLayoutManager.
		mHandler.removeCallbacks(null);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mRecyclerView.smoothScrollToPosition(position);
			}
		}, 100);
		if (null != mCallback) {
			mCallback.onSelectSession(mSelectedBean);
		}

		// Status 0 hides the tip; status 1 uses the ending tip and any other status the starting
		// tip.
		mTipTextView.setVisibility(mSelectedBean.status != 0 ? VISIBLE : GONE);
		mTipTextView.setText(mSelectedBean.status == 1 ? "距离活动结束还剩" : "距离活动开始还有");

		// For status 1 the countdown target is the session time plus leftTimestamp; otherwise it
		// is the session time alone. The value goes through setTimestamp, so one under 10 digits
		// is treated as seconds from now.
		long time = mSelectedBean.time;
		if (mSelectedBean.status == 1) {
			time += mSelectedBean.leftTimestamp;
		}
		mCountDownTimeView.setTimestamp(time);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mCountDownTimeView = (DiscountCountDownTimeView) findViewById(R.id.count_down);
		mCountDownTimeView.setType(DiscountCountDownTimeView.TYPE_GOODS);
		mCountDownTimeView.setCallback(new DiscountCountDownTimeView.DiscountCountDownTimeViewCallback() {
			// Runs when the countdown finishes, or when setTimestamp gets a non-positive value.
			// Status 1 becomes 0 and status 2 becomes 1, while status 0 and other values stay as
			// they are. The list is then redrawn so the item's status text updates.
			@Override
			public void onEnd() {
				mTipTextView.setVisibility(GONE);

				switch (mSelectedBean.status) {
					case 1:
						mSelectedBean.status = 0;
						break;
					case 2:
						mSelectedBean.status = 1;
						break;
				}

				mAdapter.notifyDataSetChanged();
			}
		});
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		mTipTextView = (TextView) findViewById(R.id.tip);
	}

	private class GoodsAdapter extends RecyclerViewAdapter {

		public GoodsAdapter(@NonNull RecyclerView recyclerView) {
			super(recyclerView);
		}

		@Override
		public RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup parentView) {
			// The CornerBorderDrawable attached to the container here is read back as the
			// container's background during binding, so the two must stay paired.
			View view = LayoutInflater.from(getContext()).inflate(R.layout.discount_goods_session_list_item, parentView, false);
			RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);

			View container = viewHolder.getView(R.id.container);
			CornerBorderDrawable background = new CornerBorderDrawable();
			background.setCornerRadius(SizeUtil.pxFormDip(8, getContext()));
			background.attachView(container);
			return viewHolder;
		}

		@Override
		public void onBindItemViewHolderForIndexPath(RecyclerViewHolder recyclerViewHolder, int indexPath, int section) {

			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) recyclerViewHolder.itemView.getLayoutParams();
			// Margins give the row 15 dp at both outer ends and 5 dp between items. With three
			// items, item 0 gets 15 left and 5 right, item 1 gets 0 and 5, and item 2 gets 0 and
			// 15.
			if (indexPath == 0) {
				layoutParams.leftMargin = SizeUtil.pxFormDip(15, getContext());
			} else {
				layoutParams.leftMargin = 0;
			}

			layoutParams.rightMargin = SizeUtil.pxFormDip(indexPath == numberOfItemInSection(section) - 1 ? 15 : 5, getContext());

			DiscountSessionBean bean = mBeans.get(indexPath);
			int textSize;
			int textColor;
			// Selection is by reference. The selected item uses white text, a 12 sp title, 20 sp
			// time and a 30% white background. Other items use 70% white text, a 10 sp title, 18
			// sp time and background color 0.
			if (mSelectedBean != bean) {
				textColor = ColorUtils.colorWithAlpha(Color.WHITE, 0.7f);
				textSize = 10;
			} else {
				textColor = Color.WHITE;
				textSize = 12;
			}
			TextView timeTextView = (TextView) recyclerViewHolder.getView(R.id.time);
			timeTextView.setText(bean.showHour);
			timeTextView.setTextColor(textColor);
			timeTextView.setTextSize(DiscountGoodsListHeader.this.mSelectedBean != bean ? 18 : 20);

			TextView titleTextView = (TextView) recyclerViewHolder.getView(R.id.title);
			titleTextView.setTextColor(textColor);
			titleTextView.setTextSize(textSize);
			titleTextView.setText(bean.getStatusString());

			View container = recyclerViewHolder.getView(R.id.container);
			CornerBorderDrawable background = (CornerBorderDrawable) container.getBackground();
			background.setBackgroundColor(mSelectedBean == bean ? ColorUtils.colorWithAlpha(Color.WHITE, 0.3f) : 0);
		}

		@Override
		public int numberOfItemInSection(int section) {
			return mBeans.size();
		}

		@Override
		public void onItemClick(int indexPath, int section, View view) {
			DiscountSessionBean bean = mBeans.get(indexPath);
			// Tapping the already-selected session does nothing. Otherwise the selection moves,
			// the list restyles and onSelectBean scrolls and restarts the countdown.
			if (bean != mSelectedBean) {
				mSelectedBean = bean;
				notifyDataSetChanged();
				onSelectBean(indexPath);
			}
		}
	}

	private class CenterSmoothScroller extends LinearSmoothScroller {

		public CenterSmoothScroller(Context context) {
			super(context);
		}

		//This is the code to provide a centralized scroll
		@Override
		public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
			// Returns the distance from the view's centre to the box's centre, ignoring
			// snapPreference. Example: box 0–1000 (centre 500) and view 800–1000 (centre 900) give
			// -400, moving the view 400 px toward the start.
			return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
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

		@Override
		public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
			RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(DiscountGoodsListHeader.this.getContext());
			smoothScroller.setTargetPosition(position);
			startSmoothScroll(smoothScroller);
		}
	}

	public interface DiscountGoodsListHeaderCallback{
		public void onSelectSession(DiscountSessionBean bean);
	}

}
