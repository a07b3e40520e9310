/*
 * Announcement strip: a rounded container with an optional background image and colour, holding a
 * VerticalBannerView that cycles one-line notices. setBean applies a NoticeBean, creating the
 * banner adapter on first use and only swapping its data later. Rotation runs while the view is
 * attached. It starts from setBean if the view is already attached, otherwise from
 * onAttachedToWindow, and it stops in onDetachedFromWindow. Both hooks do nothing until a bean has
 * been set.
 */
package com.zalsatec.classes.module.home.widget;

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
import com.zalsatec.classes.module.home.bean.NoticeBean;
import com.zalsatec.classes.module.home.viewPager.BaseBannerAdapter;
import com.zalsatec.classes.module.home.viewPager.VerticalBannerView;

import java.util.List;

/**
 * 公告
 */
public class NoticeView extends FrameLayout {
    private RCRelativeLayout mContainer;
    private ImageView mBgImageView;
    private VerticalBannerView mViewPager;

    private NoticeBean mBean;
    /**
     * Created on the first setBean and then reused, so later beans only replace its data instead
     * of installing a new adapter.
     */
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

        mContainer = findViewById(R.id.container);
        mBgImageView = findViewById(R.id.iv_bg);
        mViewPager = findViewById(R.id.view_pager);
    }

    public void setBean(NoticeBean bean) {
        if (mBean != bean) {
            mBean = bean;

            // Both branches set visibility because a reused view may still show an earlier bean's
            // image.
            if (!StringUtil.isEmpty(mBean.bgImage)) {
                mBgImageView.setVisibility(View.VISIBLE);
                PicassoHelper.load(getContext(), PicassoHelper.imgPath(mBean.bgImage), mBgImageView);
            } else {
                mBgImageView.setVisibility(View.GONE);
            }
            mContainer.setBackgroundColor(mBean.bgColor);

            if (mAdapter == null) {
                mAdapter = new NoticeAdapter(mBean.beans);
                mViewPager.setAdapter(mAdapter);
            } else {
                mAdapter.setData(mBean.beans);
            }
            // When the view is not yet attached, onAttachedToWindow starts the rotation instead.
            if (isAttachedToWindow()) {
                mViewPager.start();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no bean there is no adapter on the banner yet, so start is skipped.
        if (mBean != null) {
            mViewPager.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBean != null) {
            mViewPager.stop();
        }
    }

    /**
     * Banner adapter: getView builds a bare item view and setItem binds a notice into it, so one
     * view can be bound to different notices over time.
     */
    private class NoticeAdapter extends BaseBannerAdapter<NoticeBean.NoticeContentBean> {
        public NoticeAdapter(List<NoticeBean.NoticeContentBean> beans) {
            super(beans);
        }

        @Override
        public View getView(VerticalBannerView parent) {
            TextView itemView = new TextView(NoticeView.this.getContext());
            // Each notice is kept to a single line, with any overflow cut off and ended by an
            // ellipsis.
            itemView.setMaxLines(1);
            itemView.setEllipsize(TextUtils.TruncateAt.END);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The listener is shared across bindings, so it reads the notice from the tag
                    // set in setItem rather than capturing one bean.
                    NoticeBean.NoticeContentBean bean = (NoticeBean.NoticeContentBean) v.getTag();
                    bean.open(NoticeView.this.getContext());
                }
            });
            return itemView;
        }

        @Override
        public void setItem(View item, NoticeBean.NoticeContentBean bean) {
            TextView tv = (TextView) item;
            tv.setText(bean.content);
            tv.setGravity(bean.gravity);
            tv.setTextColor(bean.textColor);
            tv.setTextSize(bean.textSize);
            // The tag must be set here so the click handler above can find the bound notice.
            tv.setTag(bean);
        }

        @Override
        public int getCount() {
            // The count comes from mBean.beans rather than the adapter's own list. Both refer to
            // the same list, because setBean passes mBean.beans to the constructor or to setData.
            return mBean.beans.size();
        }
    }
}
