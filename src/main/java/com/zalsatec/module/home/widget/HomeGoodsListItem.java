/*
 * Shows goods list beans in a vertically spaced RecyclerView. onFinishInflate finds the list and
 * adds a 10dp spacing decoration once. The first setBeans call creates and attaches a
 * GoodsListAdapter. Later calls hand the new list to that adapter and refresh every item.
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
import com.zalsatec.classes.genneral.manage.VerticalItemDecoration;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.module.home.bean.GoodsListBean;
import com.zalsatec.module.home.dapter.GoodsListAdapter;

import java.util.List;

/**
 * 首页商品列表
 */

public class HomeGoodsListItem extends FrameLayout {
    private GoodsListAdapter adapter;
    private RecyclerView rv_list;

    public HomeGoodsListItem(@NonNull Context context) {
        super(context);
    }

    public HomeGoodsListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeGoodsListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // The spacing is 10dp converted to pixels. It is added only here because repeated
        // addItemDecoration calls would stack gaps on each refresh.
        int distance = DpToPxUtil.dip2px(getContext(),10);
        rv_list.addItemDecoration(new VerticalItemDecoration(distance));
    }

    public void setBeans(List<GoodsListBean> goodsListBeans) {
        // The log uses the "HomeGoodsGridView" tag. Calling size means goodsListBeans must not be
        // null.
        MLog.d("HomeGoodsGridView", "setBeans:" + goodsListBeans.size());
        // Reusing the adapter keeps the same RecyclerView binding. notifyDataSetChanged redraws
        // all rows from the swapped list.
        if (null == adapter) {
            //第一次设置适配器
            adapter = new GoodsListAdapter(goodsListBeans);
            rv_list.setAdapter(adapter);
        } else {
            adapter.setListBeans(goodsListBeans);
            adapter.notifyDataSetChanged();
        }
    }
}
