/*
 * Renders a section title row from a TitleBean: an optional background image, a background color,
 * a title and an optional subtitle. onFinishInflate finds the child views and installs a click
 * handler that opens the bound bean, and setBean copies the bean's styling into those views.
 * setBean must come after inflation, since it uses the looked-up views.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.home.bean.TitleBean;

public class HomeTitleItem extends FrameLayout {

    private TitleBean mBean;

    private ImageView mBgImageView;
    private TextView mTitleTextView;
    private TextView mSubtitleTextView;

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

        mBgImageView = (ImageView) findViewById(R.id.iv_bg);
        mTitleTextView = (TextView) findViewById(R.id.title);
        mSubtitleTextView = (TextView) findViewById(R.id.subtitle);

        // The handler reads mBean at click time, so it opens whichever bean was bound last.
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mBean.open(getContext());
            }
        });
    }

    /**
     * Compares by reference: passing the same TitleBean again, even with changed fields, leaves
     * the view untouched.
     */
    public void setBean(TitleBean bean) {
        if (mBean != bean) {
            mBean = bean;

            if (StringUtil.isEmpty(mBean.bgImage)) {
                mBgImageView.setVisibility(GONE);
            } else {
                mBgImageView.setVisibility(VISIBLE);
                PicassoHelper.load(getContext(), PicassoHelper.imgPath(mBean.bgImage), mBgImageView);
            }

            // The layout params are replaced on every bind with match-parent width and
            // wrap-content height, discarding any params set by the parent.
            ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(params);

            setBackgroundColor(mBean.bgColor);

            mTitleTextView.setText(mBean.title);
            mTitleTextView.setTextColor(mBean.textColor);
            mTitleTextView.setGravity(mBean.gravity);
            // boldType selects which line is drawn in fake bold: 1 bolds the title, 2 bolds the
            // subtitle, and any other value bolds neither.
            mTitleTextView.getPaint().setFakeBoldText(mBean.boldType == 1);

            // An empty subtitle hides its view so it takes no space; otherwise the subtitle shares
            // the title's gravity.
            if (StringUtil.isEmpty(mBean.subTitle)) {
                mSubtitleTextView.setVisibility(GONE);
            } else {
                mSubtitleTextView.setVisibility(VISIBLE);
                mSubtitleTextView.setText(mBean.subTitle);
                mSubtitleTextView.setGravity(mBean.gravity);
                mSubtitleTextView.getPaint().setFakeBoldText(mBean.boldType == 2);
            }
        }
    }
}
