/*
 * Section title row. setBean fills an optional background image, the container colour, a title and
 * an optional subtitle from a TitleBean. A tap anywhere on the container opens that bean. The
 * image and the subtitle are hidden with GONE when their strings are empty, so they take no space.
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
import com.zalsatec.classes.module.home.bean.TitleBean;

public class HomeTitleItem extends FrameLayout {
    private View mContainer;
    private ImageView mBgImageView;
    private TextView mTitleTextView, mSubtitleTextView;

    private TitleBean mBean;

    public HomeTitleItem(@NonNull Context context) {
        super(context);
    }

    public HomeTitleItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTitleItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mBgImageView = findViewById(R.id.iv_bg);
        mTitleTextView = findViewById(R.id.title);
        mSubtitleTextView = findViewById(R.id.subtitle);

        mContainer = findViewById(R.id.container);
        mContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // mBean is read at tap time, so setBean must have run before the row can be
                // tapped.
                mBean.open(getContext());
            }
        });
    }

    public void setBean(TitleBean bean) {
        if (mBean != bean) {
            mBean = bean;
            // Visibility is set in both branches because the view is reused: a bean without an
            // image must hide an image shown for an earlier bean.
            if (StringUtil.isEmpty(mBean.bgImage)) {
                mBgImageView.setVisibility(View.GONE);
            } else {
                mBgImageView.setVisibility(View.VISIBLE);
                PicassoHelper.load(getContext(), PicassoHelper.imgPath(mBean.bgImage), mBgImageView);
            }
            mContainer.setBackgroundColor(mBean.bgColor);

            mTitleTextView.setText(mBean.title);
            mTitleTextView.setTextColor(mBean.textColor);
            // The subtitle gets the same gravity later, so both lines align the same way.
            mTitleTextView.setGravity(mBean.gravity);
            // boldType selects which line is bold: 1 bolds the title, 2 bolds the subtitle, and
            // any other value leaves both regular. For example, boldType 2 gives a regular title
            // and a bold subtitle.
            mTitleTextView.getPaint().setFakeBoldText(mBean.boldType == 1);

            if (StringUtil.isEmpty(mBean.subTitle)) {
                mSubtitleTextView.setVisibility(View.GONE);
            } else {
                mSubtitleTextView.setVisibility(View.VISIBLE);
                mSubtitleTextView.setText(mBean.subTitle);
                // Only text, gravity and boldness come from the bean for the subtitle; its colour
                // is not set here.
                mSubtitleTextView.setGravity(mBean.gravity);
                mSubtitleTextView.getPaint().setFakeBoldText(mBean.boldType == 2);
            }
        }
    }
}
