/*
 * Text navigation row. setBean applies a TextNavigationBean's background colour, optional
 * background image, and the title's text, colour, gravity and size. A tap on the container opens
 * the bean.
 */
package com.zalsatec.classes.module.home.widget;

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
import com.zalsatec.classes.module.home.bean.TextNavigationBean;

public class TextNavigationView extends FrameLayout {
    private View mContainer;
    private ImageView mImageView;
    private TextView mTextView;

    private TextNavigationBean mBean;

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
        mImageView = findViewById(R.id.iv_bg);
        mTextView = findViewById(R.id.title);

        mContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens whichever bean was applied last, so setBean must run before the first tap.
                mBean.open(getContext());
            }
        });
    }

    public void setBean(TextNavigationBean bean) {
        // This is a reference check: binding the same instance again skips every update below.
        if (mBean != bean) {
            mBean = bean;
            mContainer.setBackgroundColor(mBean.bgColor);

            // Visibility is set in both branches, so a reused view drops an image left from an
            // earlier bean.
            if (!StringUtil.isEmpty(mBean.bgImage)) {
                mImageView.setVisibility(View.VISIBLE);
                PicassoHelper.load(getContext(), PicassoHelper.imgPath(mBean.bgImage), mImageView);
            } else {
                mImageView.setVisibility(View.GONE);
            }

            mTextView.setText(mBean.title);
            mTextView.setTextColor(mBean.textColor);
            mTextView.setGravity(mBean.gravity);
            // setTextSize(float) takes the value in scaled pixels, so the bean's size follows the
            // user's font scale.
            mTextView.setTextSize(mBean.textSize);
        }
    }
}
