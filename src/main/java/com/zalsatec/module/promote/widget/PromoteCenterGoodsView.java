/*
 * Horizontal strip of recommended-goods thumbnails with an add button. onFinishInflate finds the
 * RecyclerView and wires the add button. setBean stores the goods list, creates the adapter on the
 * first call and only refreshes it afterwards, then hides the strip when the list is empty. The
 * inner adapter reads the outer mGoodsBeans field directly, so replacing that field and notifying
 * is how new data reaches it.
 */
package com.zalsatec.module.promote.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.adapter.RecyclerViewAdapter;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.viewHoler.RecyclerViewHolder;
import com.zalsatec.module.promote.activity.RecommendGoodsEditActivity;
import com.zalsatec.module.promote.bean.GoodsListBean;
import com.zalsatec.module.promote.bean.PromoteCenterBean;

import java.util.List;

public class PromoteCenterGoodsView extends LinearLayout
{
    public PromoteCenterGoodsView(Context context)
    {
        super(context);
    }

    public PromoteCenterGoodsView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PromoteCenterGoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    private PromoteCenterBean mBean;
    RecyclerView mRecyclerView;
    private GoodsAdapter mAdapter;
    private List<GoodsListBean> mGoodsBeans;
    private int mUid;

    public void setBean(PromoteCenterBean bean, List<GoodsListBean> goodsBeans)
    {
        mBean = bean;
        mGoodsBeans = goodsBeans;
        // The layout manager and adapter are attached only on the first call. Because mGoodsBeans
        // is assigned above, the new adapter already sees the list. Later calls reuse both.
        if (null == mAdapter)
        {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new GoodsAdapter(mRecyclerView);
            mRecyclerView.setAdapter(mAdapter);
        }
        else
        {
            // The adapter keeps no copy of the list, so after mGoodsBeans is replaced a full
            // refresh is enough to show the new items.
            mAdapter.notifyDataSetChanged();
        }

        // 隐藏
        mRecyclerView.setVisibility(mGoodsBeans.size() > 0 ? VISIBLE : GONE);
    }

    /**
     * Must be called before the add button is tapped, or the extra carries the int default 0.
     */
    public void setUid(int uid) {
        mUid = uid;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        findViewById(R.id.add).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v)
            {
                Intent intent = new Intent(PromoteCenterGoodsView.this.getContext(), RecommendGoodsEditActivity.class);
                // The shop view's recommended-goods entry opens the same activity with add set to
                // false.
                intent.putExtra("add", true); // 添加
                intent.putExtra("uid", mUid);
                getContext().startActivity(intent);
            }
        });
        // setBean dereferences this field, so setBean must not run before inflation completes.
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    /**
     * Adapter built on the project's RecyclerViewAdapter. It owns no data and reads the outer
     * view's list and context.
     */
    private class GoodsAdapter extends RecyclerViewAdapter
    {
        public GoodsAdapter(@NonNull RecyclerView recyclerView)
        {
            super(recyclerView);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup parent)
        {
            // 直接给宽高
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.promote_center_goods_list_item, parent, false);
            // Inflating against the parent without attaching it still gives the item layout
            // params, which are changed in place here to make a square cell.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // The cell side is the window width minus 45 dip, divided by 3.5, so about three and a
            // half cells fit across. Example: a 1080 px window, with pxFormDip(45) returning 135
            // px, gives (1080 - 135) / 3.5 = 270 px.
            int side = (int)((float)(SizeUtil.getWindowWidth(getContext()) - SizeUtil.pxFormDip(45, getContext())) / 3.5f );
            params.height = params.width = side;
            return new RecyclerViewHolder(itemView);
        }

        @Override
        public void onBindItemViewHolderForIndexPath(RecyclerViewHolder holder, int section, int index)
        {
            ImageView imageView = (ImageView)holder.getView(R.id.image);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            // 第一个的时候
            params.leftMargin = 0 == section ? SizeUtil.pxFormDip(10, getContext()) : 0;
            // The item is picked from the list by the section argument, and index is not used.
            GoodsListBean bean = mGoodsBeans.get(section);
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(bean.getPic_cover_small()), imageView);
            MLog.d("GoodsAdapter", "bean.imageURL:" + bean.getPic_cover_small());
            MLog.d("GoodsAdapter", "PicassoHelper.imgPath(bean.imageURL):" + PicassoHelper.imgPath(bean.getPic_cover_small()));
        }

        @Override
        public int numberOfItemInSection(int section)
        {
            // Returns the full list size for whichever section is asked about.
            return mGoodsBeans.size();
        }
    }
}
