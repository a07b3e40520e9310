/*
 * A titled horizontal row of live rooms with a "more" link. onFinishInflate finds the views, makes
 * the link start VideoLiveActivity, and adds item spacing once. setBeanList sets the title on
 * every call. Its first call creates a HomeLiveRoomAdapter, and later calls swap the list into it
 * and refresh.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.manage.HorizontalItemDecoration;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.module.home.activitys.VideoLiveActivity;
import com.zalsatec.module.home.bean.LiveRoomBean;
import com.zalsatec.module.home.dapter.HomeLiveRoomAdapter;

import java.util.List;

/**
 * 直播间
 */

public class HomeLiveView extends RelativeLayout {
    private RecyclerView rv_list;
    private TextView tv_item_title, tv_more;

    private HomeLiveRoomAdapter adapter;

    public HomeLiveView(@NonNull Context context) {
        super(context);
    }

    public HomeLiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeLiveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        tv_item_title = (TextView) findViewById(R.id.tv_item_title);
        tv_more = (TextView) findViewById(R.id.tv_more);

        // The activity is started from this view's context with no extras.
        tv_more.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View v) {
                Intent intent = new Intent(getContext(), VideoLiveActivity.class);
                getContext().startActivity(intent);
            }
        });

        // 10dp is converted to pixels and passed as the second argument, with 0 as the first. The
        // decoration is added once so repeated setBeanList calls do not stack spacing.
        int dis = DpToPxUtil.dip2px(getContext(), 10);
        rv_list.addItemDecoration(new HorizontalItemDecoration(0, dis));
    }

    public void setBeanList(List<LiveRoomBean> beanList, String title) {
        // Calling size in the log means beanList must not be null.
        MLog.d("HomeLiveView", "setBeanList:" + beanList.size());
        MLog.d("HomeLiveView", "itemName:" + title);
        tv_item_title.setText(title);
        // There is no identity check here, unlike the setBean methods of the other widgets, so
        // every call rebinds the title and refreshes all items.
        if (null == adapter) {
            adapter = new HomeLiveRoomAdapter(getContext(), beanList);
            rv_list.setAdapter(adapter);
        } else {
            adapter.setListBeans(beanList);
            adapter.notifyDataSetChanged();
        }
    }
}
