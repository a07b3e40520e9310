/*
 * Shows a vertically rotating banner of one-line notices over an optional background image.
 * setBean fills in the background and hands the notice list to an adapter for the
 * VerticalBannerView. The banner starts when a bean is bound while the view is attached, or when
 * the view is attached with a bean, and it stops on detach. The inner NoticeAdapter creates a
 * TextView for each slot and styles it for each notice.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.home.bean.NoticeBean;
import com.zalsatec.module.home.viewPager.BaseBannerAdapter;
import com.zalsatec.module.home.viewPager.VerticalBannerView;

import java.util.List;

public class NoticeView extends FrameLayout {

    private NoticeBean mBean;

    private RCRelativeLayout mContainer;
    private ImageView mBgImageView;
    private VerticalBannerView mViewPager;

    private NoticeAdapter mAdapter;

    public NoticeView(@NonNull Context context) {
        super(context);
    }

    public NoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mContainer = (RCRelativeLayout) findViewById(R.id.container);
        mBgImageView = (ImageView) findViewById(R.id.iv_bg);
        mViewPager = (VerticalBannerView) findViewById(R.id.view_pager);
    }

    public void setBean(NoticeBean bean) {
        if (mBean != bean) {
            mBean = bean;
            if (StringUtil.isEmpty(mBean.bgImage)) {
                mBgImageView.setVisibility(GONE);
            } else {
                mBgImageView.setVisibility(VISIBLE);
                PicassoHelper.load(getContext(), PicassoHelper.imgPath(mBean.bgImage), mBgImageView);
            }

            mContainer.setBackgroundColor(mBean.bgColor);

            // The adapter is created once with the first bean's list and later receives new lists
            // through setData, so the banner keeps one adapter for the view's lifetime.
            if (mAdapter == null) {
                mAdapter = new NoticeAdapter(mBean.beans);
                mViewPager.setAdapter(mAdapter);
            } else {
                mAdapter.setData(mBean.beans);
            }

            // If the view is not attached yet, onAttachedToWindow starts the banner instead; both
            // paths are needed so rotation begins whichever order the bind and the attach happen
            // in.
            if (isAttachedToWindow()) {
                mViewPager.start();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mBean != null) {
            mViewPager.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stopping on detach ends the rotation while the view is off screen; the null check skips
        // views that were never bound.
        if (mBean != null) {
            mViewPager.stop();
        }
    }

    private class NoticeAdapter extends BaseBannerAdapter<NoticeBean.NoticeContentBean> {

        public NoticeAdapter(List<NoticeBean.NoticeContentBean> mData) {
            super(mData);
        }

        @Override
        public View getView(VerticalBannerView parent) {
            // One TextView serves each banner slot. Clicks read the notice from the view's tag,
            // which setItem sets, so a slot must be filled before a click on it opens anything.
            TextView view = new TextView(getContext());
            view.setMaxLines(1);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    NoticeBean.NoticeContentBean bean = (NoticeBean.NoticeContentBean) v.getTag();
                    bean.open(getContext());
                }
            });
            return view;
        }

        @Override
        public void setItem(View view, NoticeBean.NoticeContentBean bean) {
            TextView textView = (TextView) view;
            textView.setText(bean.content);
            textView.setGravity(bean.gravity);
            textView.setTextColor(bean.textColor);
            // The float overload of setTextSize treats the value as sp.
            textView.setTextSize(bean.textSize);
            textView.setTag(bean);
        }

        @Override
        public int getCount() {
            // The count comes from the outer view's current bean rather than from the list given
            // to the constructor or to setData.
            return mBean.beans.size();
        }
    }
}
