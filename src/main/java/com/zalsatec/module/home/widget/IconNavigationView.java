/*
 * Lays out square navigation tiles in a grid, one tile inflated from home_navigation_item per
 * IconNavigationBean. setBeans rebuilds the children and picks the column count; onMeasure turns
 * that count and the width into a square cell size and a total height, and onLayout places the
 * children row by row with the same formula. setBeans must run before measuring for the grid to
 * match the data.
 */
package com.zalsatec.module.home.widget;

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
import com.zalsatec.module.home.bean.IconNavigationBean;
import com.zalsatec.module.merchant.widget.CornerBorderDrawable;

import java.util.List;

public class IconNavigationView extends ViewGroup {

    private List<IconNavigationBean> mBeans;

    private CornerBorderDrawable mDrawable;

    /**
     * Set by setBeans to 4 or 5. mHorizontalSpace is never assigned in this class and stays 0,
     * while mVerticalSpace is 3dp.
     */
    private int mColumnCount = 3;
    private int mHorizontalSpace;
    private int mVerticalSpace;
    private int mPaddingTop;

    public IconNavigationView(Context context) {
        this(context, null);
    }

    public IconNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVerticalSpace = SizeUtil.pxFormDip(3, context);

        mDrawable = new CornerBorderDrawable();
        mDrawable.attachView(this);
    }

    public void setBeans(List<IconNavigationBean> beans) {
        // Rebuilds only for a different list reference; a null list clears all tiles and leaves
        // the column count unchanged.
        if (mBeans != beans) {
            mBeans = beans;
            removeAllViews();

            if (mBeans != null) {
                // Counts divisible by 4 get 4 columns and all others get 5: 8 beans make 2 rows of
                // 4, while 7 beans make a row of 5 and a row of 2. An empty list also yields 4,
                // with no tiles.
                mColumnCount = mBeans.size() % 4 == 0 ? 4 : 5;

                for (final IconNavigationBean bean : mBeans) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.home_navigation_item, this, false);
                    // Each listener captures its own final bean, so a tap opens that tile's bean
                    // rather than the loop's last one.
                    view.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            bean.open(getContext());
                        }
                    });
                    ConstraintLayout layout = (ConstraintLayout) view.findViewById(R.id.image_c);
                    if (StringUtil.isEmpty(bean.imageURL)) {
                        layout.setVisibility(GONE);
                    } else {
                        layout.setVisibility(VISIBLE);
                        ImageView imageView = (ImageView) layout.findViewById(R.id.image);
                        PicassoHelper.load(getContext(), PicassoHelper.imgPath(bean.imageURL), imageView);
                    }
                    TextView textView = (TextView) view.findViewById(R.id.title);
                    textView.setText(bean.title);
                    textView.setTextColor(bean.textColor);
                    view.setBackgroundColor(bean.bgColor);
                    addView(view);
                }

                if (mBeans.size() > 0) {
                    mDrawable.setBackgroundColor(mBeans.get(0).bgColor);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int needWidth = widthSize;
        int needHeight = 0;

        int count = getChildCount();
        if (count > 0) {
            // Cell side = (width minus the gaps between columns minus twice the edge padding) /
            // columns; for example, 1000 px over 4 columns with no gaps or padding gives 250 px
            // cells.
            int itemSize = (needWidth - mHorizontalSpace * (mColumnCount - 1) - SizeUtil.pxFormDip(0, getContext()) * 2) / mColumnCount;
            for (int i = 0; i < count; i++) {
                View childView = getChildAt(i);
                ViewGroup.LayoutParams params = childView.getLayoutParams();
                // Writing the square size into each child's params before measureChildren makes
                // every child measure as exactly that square.
                params.width = itemSize;
                params.height = itemSize;
            }
            // Ceiling division: 7 tiles over 5 columns gives 6/5 + 1 = 2 rows. The height adds a
            // vertical gap above each row plus one below the last, so 2 rows of 250 with 9 px gaps
            // give 500 + 27 = 527.
            int rowCount = (count - 1) / mColumnCount + 1;
            needHeight = itemSize * rowCount + (rowCount + 1) * mVerticalSpace;

            measureChildren(widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(needWidth, needHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count > 0) {
            // Repeats onMeasure's cell-size formula from the laid-out width, so children are
            // placed in cells of the size they were measured at.
            int right = r - l - SizeUtil.pxFormDip(0, getContext()) * 2 - mHorizontalSpace * (mColumnCount - 1);
            int childWidth = right / mColumnCount;
            int tLeft;
            int tTop;
            int row = 0;
            int column = 0;
            for (int index = 0; index < count; index++) {
                View view = getChildAt(index);
                tLeft = (SizeUtil.pxFormDip(0, getContext())) + column * childWidth + mHorizontalSpace * column;
                tTop = mVerticalSpace + row * childWidth + mVerticalSpace * row;
                view.layout(tLeft, tTop, tLeft + childWidth, tTop + childWidth);

                column++;
                if (column >= mColumnCount) {
                    column = 0;
                    row++;
                }
            }
        }
    }
}
