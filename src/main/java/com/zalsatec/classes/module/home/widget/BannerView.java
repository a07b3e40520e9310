/*
 * Shows a horizontally paged, auto-playing banner of ad images with a page indicator.
 * onFinishInflate finds the ViewPager and PageControl children, styles them and builds a
 * CyclePagerAdapter. That adapter's pages are ImageViews loaded from each AdBean's image URL, and
 * tapping a page opens that ad. setAdBeans supplies the list the adapter reads, attaching the
 * adapter to the pager on first use and refreshing it afterwards, so it must run after inflation
 * has finished.
 */
package com.zalsatec.classes.module.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.module.home.bean.AdBean;
import com.zalsatec.classes.module.home.viewPager.CyclePagerAdapter;
import com.zalsatec.classes.module.home.viewPager.PageControl;

import java.util.List;

public class BannerView extends FrameLayout{

	ViewPager mViewPager;

	PageControl mPageControl;

	CyclePagerAdapter mAdapter;

	List<AdBean> mAdBeans;

	public BannerView(@NonNull Context context) {
		this(context, null);
	}

	public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CyclePagerAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The inflated layout must contain view_pager and page_control children; every other
		// method relies on the fields set here.
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mViewPager.setPageMarginDrawable(new ColorDrawable(Color.WHITE));
		mViewPager.setPageMargin(0);

		mPageControl = (PageControl) findViewById(R.id.page_control);
		mPageControl.setPointSizeDip(5);
		mPageControl.setPointIntervalDip(5);
		mPageControl.setSelectedColor(ContextCompat.getColor(getContext(), R.color.white));
		mPageControl.setNormalColor(Color.parseColor("#33ffffff"));

		final Context context = this.getContext();
		mAdapter = new CyclePagerAdapter(mViewPager) {

			@Override
			public Object instantiateItemForRealPosition(View convertView, int position, int trueRealPosition) {
				if (null == convertView) {
					convertView = new ImageView(context);
					((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);
					convertView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							int adPosition = (int) v.getTag();
							mAdBeans.get(adPosition).open(getContext());
						}
					});
				}
				convertView.setTag(position);
				ImageView imageView = (ImageView) convertView;

				AdBean adBean = mAdBeans.get(position);
				PicassoHelper.load(getContext(), PicassoHelper.imgPath(adBean.imageURL), imageView);
				return convertView;
			}

			@Override
			public int getRealCount() {
				if (null != mAdBeans) {
					return mAdBeans.size();
				}
				return 0;
			}
		};
		mAdapter.setShouldAutoPlay(true);
		mPageControl.setViewPager(mViewPager);
	}

	public int getCurrentPosition() {
		// Converts the pager's item index into the index within the ad list through the adapter.
		return mAdapter.getRealPosition(mViewPager.getCurrentItem());
	}

	public void setPosition(int position) {
		mAdapter.scrollToPosition(position, false);
	}

	public PageControl getPageControl() {
		return mPageControl;
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}
	public void setAdBeans(List<AdBean> adBeans) {
		// Compares by reference, so passing the same list object after changing its contents does
		// not refresh the pager.
		if (mAdBeans != adBeans) {
			mAdBeans = adBeans;

			if (null == mViewPager.getAdapter()) {
				mViewPager.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	public ImageView getImageViewForPosition(int position) {
		// Takes an ad-list index and converts it to the adapter's own index before looking up the
		// page view.
		return (ImageView) mAdapter.getViewForPosition(mAdapter.getAdapterPosition(position));
	}

	public ImageView getCurrentImageView() {
		return (ImageView) mAdapter.getCurrentView();
	}
}
