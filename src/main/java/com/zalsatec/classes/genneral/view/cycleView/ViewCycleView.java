/*
 * Shows caller-supplied views as swipeable banner pages, with a row of dot indicators beneath.
 * setViewResources builds one dot per view and installs an adapter over the same list. The
 * page-change listener then repaints the dots as pages are selected. Both share the mImageViews
 * array, whose length is also the adapter's page count. isHomePage decides which of two drawables
 * marks the current dot, and initEnabled lets a refresh container pause while the pager is
 * touched.
 */
package com.zalsatec.classes.genneral.view.cycleView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.R;

import java.util.ArrayList;

public class ViewCycleView extends LinearLayout {

	/**
	 * One dot per page, built by setViewResources and repainted on each page selection.
	 */
	private ImageView[] mImageViews = null; //小圆点
	private TextView[] mTitleViews = null; //名称
	private CustomViewPager mAdvPager = null;
	private ImageView mImageView = null;
	private TextView mTitleView = null;
	private ViewCycleAdapter mAdvAdapter;
	private ViewGroup mGroup;
	private Context mContext;
	/**
	 * When true, the current dot uses banner_points_choose and the rest banner_points_unchoose;
	 * when false the two are swapped. It is read only while building dots or selecting a page, so
	 * set it before setViewResources.
	 */
	private boolean isHomePage = true;

	public ViewCycleView(Context context) {
		this(context, null);
	}

    public ViewCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Inflates the banner layout into this view itself, so the pager and dot container looked
		// up below are its children.
		LayoutInflater.from(context).inflate(R.layout.view_home_banner, this);
		mAdvPager = (CustomViewPager) findViewById(R.id.adv_pager);
		// Keeps the dot row in step with the selected page, using the dots that setViewResources
		// creates.
		mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());
        //滚动图片指示器视图
		mGroup = (ViewGroup) findViewById(R.id.viewGroup);
    }

	/**
	 * Disables the given refresh container from finger-down until up or cancel, so a drag on the
	 * banner does not also drive the refresh.
	 */
	public void initEnabled(final XRefreshView xrefresh) {
		mAdvPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						xrefresh.setEnabled(false);
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						xrefresh.setEnabled(true);
						break;
				}
				// Returning false leaves the event unconsumed, so the pager still scrolls
				// normally.
				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 填充ViewPager的图标
	 */
	public void setViewResources(ArrayList<View> mImageViewLists) {
		// Rebuilds the dot row and replaces the adapter for the given views. For example, with
		// three views and isHomePage true, dot 0 gets banner_points_choose and dots 1 and 2 get
		// banner_points_unchoose, matching page 0 set below.
		LinearLayout.LayoutParams mParams;
		// Clears dots from an earlier call so repeated calls do not stack rows.
		mGroup.removeAllViews();
		int size = mImageViewLists.size();
		mImageViews = new ImageView[size];
		mTitleViews = new TextView[size];
		for (int i = 0; i < size; i++) {
			mImageView = new ImageView(mContext);
			mTitleView = new TextView(mContext);
			mParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// LayoutParams margins are raw pixels, so dot spacing does not scale with screen
			// density.
			mParams.leftMargin = 20;
			mParams.gravity = Gravity.CENTER ;
			mImageView.setLayoutParams(mParams);
			mImageViews[i] = mImageView;
			mTitleViews[i] = mTitleView;
			if (i == 0) {
				if (isHomePage) {
					mImageViews[i].setBackgroundResource(R.drawable.banner_points_choose);
				} else {
					mImageViews[i].setBackgroundResource(R.drawable.banner_points_unchoose);
				}
			} else {
				if (isHomePage) {
					mImageViews[i].setBackgroundResource(R.drawable.banner_points_unchoose);
				} else {
					mImageViews[i].setBackgroundResource(R.drawable.banner_points_choose);
				}
			}
			// A single page gets no visible dot, and GONE also frees its space in the row.
			if (size == 1) {
				mImageViews[0].setVisibility(GONE);
			}
			mGroup.addView(mImageViews[i]);
		}
		mAdvAdapter = new ViewCycleAdapter(mContext, mImageViewLists);
		mAdvPager.setAdapter(mAdvAdapter);
		// Starts on page 0, the page whose dot was painted as current above.
		mAdvPager.setCurrentItem(0);
	}
	
	/**
	 * Pages are the caller's views themselves, each shown at its own index.
	 */
	private class ViewCycleAdapter extends PagerAdapter {
		private Context mContext;
		/** 页面视图列表 */
		private ArrayList<View> mAdList = new ArrayList<>();
		private ArrayList<View> mViewCacheList;
		private ArrayList<String> mATitle = new ArrayList<>();

		public ViewCycleAdapter(Context context, ArrayList<View> adList) {
			this.mContext = context;
			this.mAdList = adList;
			mViewCacheList = new ArrayList<>();
		}

		@Override
		public int getCount() {
			// Page count comes from the dot array, which setViewResources sizes to the same list
			// this adapter holds.
			return mImageViews.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the view itself, so identity is the match.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = null;
			if (position < mAdList.size()) {
				int realPosition = position % mAdList.size();
				view = mAdList.get(realPosition);
				container.addView(view);
			} else {
				return null;
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
                                Object object) {
			oDesObject(object);
		}

		/**
		 * Detaches the view so the same instance can be added again when its position is rebuilt,
		 * since Android rejects adding a view that still has a parent.
		 */
		private void oDesObject(Object object) {
			View view = (View) object;
			mAdvPager.removeView(view);
			mViewCacheList.add(view);
		}
	}

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Maps the position onto a dot index; with three dots, position 4 becomes dot 1.
			arg0 = arg0 % mImageViews.length;
			if (isHomePage) {
				mImageViews[arg0].setBackgroundResource(R.drawable.banner_points_choose);
			} else {
				mImageViews[arg0].setBackgroundResource(R.drawable.banner_points_unchoose);
			}
			for (int i = 0; i < mImageViews.length; i++) {
				if (arg0 != i) {
					if (isHomePage) {
						mImageViews[i].setBackgroundResource(R.drawable.banner_points_unchoose);
					} else {
						mImageViews[i].setBackgroundResource(R.drawable.banner_points_choose);
					}
				}
			}
		}

	}

	public boolean isHomePage() {
		return isHomePage;
	}

	public void setHomePage(boolean homePage) {
		isHomePage = homePage;
	}

}
