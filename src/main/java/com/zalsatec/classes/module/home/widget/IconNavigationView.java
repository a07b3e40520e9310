/*
 * Grid of icon-and-title shortcuts laid out by hand. setBeans inflates one child per
 * IconNavigationBean, and each child opens its bean on tap. It uses 4 columns when the count
 * divides by 4 and 5 otherwise. onMeasure gives every child a square cell one column wide and
 * sizes the view to the rows needed. onLayout then places the cells left to right, wrapping after
 * mColumnCount cells. Both passes share mColumnCount, mHorizontalSpace and mVerticalSpace, so
 * their arithmetic must stay in step.
 */
package com.zalsatec.classes.module.home.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.distribution.widget.CornerBorderDrawable;
import com.zalsatec.classes.module.home.bean.IconNavigationBean;

import java.util.List;

public class IconNavigationView extends ViewGroup {
    private List<IconNavigationBean> mBeans;

    /**
     * The column count starts at 3, but setBeans replaces it whenever it is given a non-null list.
     */
    private int mColumnCount = 3, mHorizontalSpace,
            mPaddingTop, mVerticalSpace;

    private CornerBorderDrawable mDrawable;

    public IconNavigationView(Context context) {
        this(context, null);
    }

    public IconNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A vertical gap of 3 dp, in pixels, used above the first row and between rows.
        mVerticalSpace = SizeUtil.pxFormDip(3, context);

        // One rounded drawable is created per view and attached to the view itself; setBeans only
        // changes its colour.
        mDrawable = new CornerBorderDrawable();
        mDrawable.attachView(IconNavigationView.this);
    }

    public void setBeans(List<IconNavigationBean> beans) {
        // This is a reference comparison: passing the same list instance again does nothing, even
        // if its contents changed.
        if (mBeans != beans) {
            mBeans = beans;

            removeAllViews();
            if (mBeans != null) {
                // Examples: 8 beans give 8 % 4 = 0, so 4 columns in 2 rows. 7 beans give 5 columns
                // in 2 rows (5, then 2). 0 beans give 4 columns and no children.
                mColumnCount = mBeans.size() % 4 != 0 ? 5 : 4;
                for (final IconNavigationBean bean: mBeans) {
                    // The item is inflated with this view as parent but not attached, so its
                    // layout params come from this ViewGroup; addView attaches it below.
                    View item = LayoutInflater.from(getContext()).inflate(R.layout.home_navigation_item, IconNavigationView.this, false);
                    item.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            bean.open(getContext());
                        }
                    });
                    ConstraintLayout imageContainer = item.findViewById(R.id.image_c);
                    if (StringUtil.isEmpty(bean.imageURL)) {
                        imageContainer.setVisibility(View.GONE);
                    } else {
                        imageContainer.setVisibility(View.VISIBLE);
                        ImageView imageView = imageContainer.findViewById(R.id.image);
                        PicassoHelper.load(getContext(), PicassoHelper.imgPath(bean.imageURL), imageView);
                    }
                    TextView tv = item.findViewById(R.id.title);
                    tv.setText(bean.title);
                    tv.setTextColor(bean.textColor);
                    item.setBackgroundColor(bean.bgColor);
                    addView(item);
                }
                // The drawable takes the first item's background colour. An empty list keeps the
                // previous colour.
                if (mBeans.size() > 0) {
                    mDrawable.setBackgroundColor(mBeans.get(0).bgColor);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        int resultHeight = 0;
        int childCount = getChildCount();
        if (childCount > 0) {
            // 测量宽高
            int itemWidth = (wSize - mHorizontalSpace * (mColumnCount - 1) - 2 * SizeUtil.pxFormDip(0, getContext())) / mColumnCount;
            for (int i = 0; i < childCount; i++) {
                ViewGroup.LayoutParams layoutParams = getChildAt(i).getLayoutParams();
                // Cells are forced square by writing the column width into both dimensions, so
                // measureChildren below gives each child an exact size.
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
            }

            // Rows round up: 7 children in 5 columns give (7 - 1) / 5 + 1 = 2.
            int row = (childCount - 1) / mColumnCount + 1;
            // There is one gap per row plus one extra. With itemWidth 250, 2 rows and a 6 px gap,
            // the height is 250 * 2 + 3 * 6 = 518. The height mode and size are not consulted, so
            // the view is exactly as tall as its content, and 0 with no children.
            int visibleHeight = itemWidth * row + (row + 1) * mVerticalSpace;
            resultHeight = visibleHeight;
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(wSize, resultHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount > 0) {
            int widthPadding = SizeUtil.pxFormDip(0, getContext());
            int itemWidth = (r - l - 2 * widthPadding - mHorizontalSpace * (mColumnCount - 1)) / mColumnCount;
            int column = 0, row = 0;
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                int childLeft = widthPadding + column * itemWidth + column * mHorizontalSpace;
                // The top offset starts with one gap, matching the extra gap counted in onMeasure.
                int childTop = mVerticalSpace + row * itemWidth + row * mVerticalSpace;
                view.layout(childLeft, childTop, childLeft + itemWidth, childTop + itemWidth);
                column++;
                if (column >= mColumnCount) {
                    row++;
                    column = 0;
                }
            }
        }
    }
}
