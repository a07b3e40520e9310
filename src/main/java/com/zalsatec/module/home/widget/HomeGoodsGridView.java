/*
 * Shows goods list beans in a RecyclerView grid built with two columns. onFinishInflate finds the
 * list and adds spacing once. The first setBeans call creates the adapter and attaches it. Later
 * calls swap the new list into that same adapter and refresh every item.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.manage.GridItemDecoration;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.module.home.bean.GoodsListBean;
import com.zalsatec.module.home.dapter.GoodsGridAdapter;

import java.util.List;

/**
 * 首页的商品界面
 */

public class HomeGoodsGridView extends FrameLayout {

    private RecyclerView rv_grid_list;
    private GoodsGridAdapter adapter;

    public HomeGoodsGridView(Context context) {
        super(context);
    }

    public HomeGoodsGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeGoodsGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rv_grid_list = (RecyclerView)findViewById(R.id.rv_grid_list);
        //添加间距
        int verticalSpacing = DpToPxUtil.dip2px(getContext(),10);
        rv_grid_list.addItemDecoration(new GridItemDecoration(verticalSpacing, 0, verticalSpacing, 2));
    }
    public void setBeans(List<GoodsListBean> mBeanList){
        // The size call in the log means mBeanList must not be null.
        MLog.d("HomeGoodsGridView","setBeans:"+mBeanList.size());
        // Keeping one adapter after the first call leaves the RecyclerView's adapter and
        // decorations in place. notifyDataSetChanged then rebinds all items from the new list.
        if (null == adapter) {
            //第一次设置适配器,控制是2列
            adapter = new GoodsGridAdapter(mBeanList, 2);

            rv_grid_list.setAdapter(adapter);
        } else {
            adapter.setList(mBeanList);
            adapter.notifyDataSetChanged();
        }
    }
}
