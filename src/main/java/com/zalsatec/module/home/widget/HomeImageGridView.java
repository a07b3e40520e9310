/*
 * A grid of ad images taken from a HomeBean's list, where tapping an item opens that AdBean.
 * setBean sizes the view from bean.height. The first call creates and attaches a
 * HomeGridImageAdapter with a click handler. Later calls swap the list into that adapter and
 * refresh it. The RecyclerView is found once in onFinishInflate, which must run before setBean.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.home.bean.AdBean;
import com.zalsatec.module.home.bean.HomeBean;
import com.zalsatec.module.home.dapter.HomeGridImageAdapter;

import java.util.List;

/**
 * 首页格子广告图
 */

public class HomeImageGridView extends FrameLayout {
    private RecyclerView rv_grid_list;
    private HomeGridImageAdapter adapter;
    private HomeBean mBean;

    public HomeImageGridView(@NonNull Context context) {
        super(context);
    }

    public HomeImageGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeImageGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rv_grid_list = (RecyclerView) findViewById(R.id.rv_grid_list);
    }

    public void setBean(HomeBean bean) {
        // Passing the same instance again does nothing. A different instance always resets the
        // layout params and the list.
        if (mBean == bean) {
            return;
        }
        this.mBean = bean;

        // RecyclerView.LayoutParams size this view as an item of an enclosing RecyclerView: full
        // width, height from bean.height.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, bean.height);
        MLog.d("HomeImageGridView", "view height:" + bean.height);
        setLayoutParams(layoutParams);

        // The raw List is handed to the adapter as is. Its entries are expected to be AdBean, as
        // the click callback receives.
        List adBeanList = mBean.beans;

        // The click listener is attached only when the adapter is created. Later calls reuse it
        // and only replace the data. A null AdBean passed to the callback is ignored instead of
        // opened.
        if (null == adapter) {
            adapter = new HomeGridImageAdapter(getContext(), adBeanList);
            adapter.setOnClickListener(new HomeGridImageAdapter.OnClickListener() {
                @Override
                public void onClick(AdBean adBean) {
                    if (null != adBean) {
                        adBean.open(getContext());
                    }
                }
            });
            rv_grid_list.setAdapter(adapter);
        } else {
            adapter.setListBeans(adBeanList);
            adapter.notifyDataSetChanged();
        }
    }
}
