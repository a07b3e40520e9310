/*
 * Renders a tappable text bar from a TextNavigationBean, with a background color, an optional
 * background image and a styled title. onFinishInflate finds the views and attaches a click
 * handler to the container, and setBean copies the bean's fields into them. setBean must follow
 * inflation, because it uses those views.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.home.bean.TextNavigationBean;

public class TextNavigationView extends FrameLayout {

    private TextNavigationBean mBean;

    private View mContainer;
    private ImageView mImageView;
    private TextView mTextView;

    public TextNavigationView(@NonNull Context context) {
        super(context);
    }

    public TextNavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextNavigationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mContainer = findViewById(R.id.container);
        mImageView = (ImageView) findViewById(R.id.iv_bg);
        mTextView = (TextView) findViewById(R.id.title);

        mContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // mBean is read at tap time, so the most recently bound bean is opened.
                mBean.open(getContext());
            }
        });
    }

    public void setBean(TextNavigationBean bean) {
        // Reference comparison: the same bean instance is not applied again, even if its fields
        // changed.
        if (mBean != bean) {
            mBean = bean;
            mContainer.setBackgroundColor(mBean.bgColor);

            // An empty bgImage hides the image view, so only the background color shows.
            if (!StringUtil.isEmpty(mBean.bgImage)) {
                mImageView.setVisibility(View.VISIBLE);
                PicassoHelper.load(getContext(), PicassoHelper.imgPath(mBean.bgImage), mImageView);
            } else {
                mImageView.setVisibility(GONE);
            }

            mTextView.setText(mBean.title);
            mTextView.setTextColor(mBean.textColor);
            mTextView.setGravity(mBean.gravity);
            // The float overload of setTextSize treats the value as sp.
            mTextView.setTextSize(mBean.textSize);
        }
    }
}
