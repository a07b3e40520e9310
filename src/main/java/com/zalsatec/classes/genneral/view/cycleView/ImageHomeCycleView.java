/*
 * setImageResources builds one indicator dot per URL in mGroup, then installs an ImageCycleAdapter
 * that creates an ImageView per page on demand and loads its URL. The GuidePageChangeListener
 * added in the constructor repaints every dot through setDotSelected whenever a page is selected.
 * isHomePage, set on each call, decides which drawable marks the current dot. A tap on a page
 * calls the listener with that page's position.
 */
package com.zalsatec.classes.genneral.view.cycleView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.PicassoHelper;

import java.util.ArrayList;

/**
 * Picture banner: a pager of images loaded from URLs with a row of indicator dots; dot i tracks
 * page i, and a tap on a picture is reported with its position.
 */
public class ImageHomeCycleView extends LinearLayout {

	/**
	 * One dot per picture, in page order; null until setImageResources runs.
	 */
	private ImageView[] mImageViews = null; //小圆点
	private CustomViewPager mAdvPager = null;
	private ViewGroup mGroup;
	private Context mContext;
	private boolean isHomePage = true;
	private ImageCycleViewListener mImageCycleViewListener;
	private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_XY;

	public ImageHomeCycleView(Context context) {
		this(context, null);
	}

	public ImageHomeCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.view_home_banner, this);
		mAdvPager = (CustomViewPager) findViewById(R.id.adv_pager);
		// The page listener reads mImageViews, which is filled before any adapter is set, so it
		// never sees null.
		mAdvPager.addOnPageChangeListener(new GuidePageChangeListener());
		//滚动图片指示器视图
		mGroup = (ViewGroup) findViewById(R.id.viewGroup);
	}

	/**
	 * Fills the banner with the pictures at imageUrlList.
	 *
	 * @param isHomePage which dot drawables mark the current page, as in ViewCycleView
	 * @param scaleType  how each picture fits its page
	 */
	public void setImageResources(ArrayList<String> imageUrlList, ImageCycleViewListener imageCycleViewListener,
								  boolean isHomePage, ImageView.ScaleType scaleType) {
		this.isHomePage = isHomePage;
		this.mScaleType = scaleType;
		this.mImageCycleViewListener = imageCycleViewListener;
		// Old dots are removed so that a repeat call replaces them instead of adding more.
		mGroup.removeAllViews();
		int size = imageUrlList.size();
		mImageViews = new ImageView[size];
		for (int i = 0; i < size; i++) {
			ImageView dot = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			dot.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// 20 px, not dp, between dots.
			params.leftMargin = 20;
			params.gravity = Gravity.CENTER;
			dot.setLayoutParams(params);
			mImageViews[i] = dot;
			// Only dot 0 starts selected, matching setCurrentItem(0) below.
			setDotSelected(dot, i == 0);
			// A single picture needs no dot.
			if (size == 1) {
				dot.setVisibility(GONE);
			}
			mGroup.addView(dot);
		}
		// The adapter is set after the dots exist; an empty list gives no dots and no pages.
		mAdvPager.setAdapter(new ImageCycleAdapter(imageUrlList));
		mAdvPager.setCurrentItem(0);
	}

	private void setDotSelected(ImageView dot, boolean selected) {
		// isHomePage swaps the two drawables, as in ViewCycleView.
		if (selected == isHomePage) {
			dot.setBackgroundResource(R.drawable.banner_points_choose);
		} else {
			dot.setBackgroundResource(R.drawable.banner_points_unchoose);
		}
	}

	private class ImageCycleAdapter extends PagerAdapter {
		private final ArrayList<String> mAdList;

		ImageCycleAdapter(ArrayList<String> adList) {
			this.mAdList = adList;
		}

		@Override
		public int getCount() {
			return mAdList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so the key object and the view are the
			// same.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(mScaleType);
			// Each page loads its picture when the pager creates it, and again if the page is
			// recreated after destroyItem.
			PicassoHelper.load(mContext, mAdList.get(position), imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mImageCycleViewListener != null) {
						// position is the page index captured when this view was created.
						mImageCycleViewListener.onImageClick(position, v);
					}
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Repaints every dot, so only the one at position shows as current.
			for (int i = 0; i < mImageViews.length; i++) {
				setDotSelected(mImageViews[i], i == position);
			}
		}
	}

	/**
	 * 轮播控件的监听事件
	 */
	public interface ImageCycleViewListener {
		/**
		 * A tap on the picture at position.
		 */
		void onImageClick(int position, View imageView);
	}
}
