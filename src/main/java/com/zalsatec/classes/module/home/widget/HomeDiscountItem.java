/*
 * Shows a timed discount block on the home page: a horizontal list of discounted goods, a
 * countdown to the discount's end time, and a status tip. setBean fills the list, points the
 * countdown at DiscountBean.endTime and sets the tip text. When the countdown ends, the tip is
 * cleared and the owner's optional Callback is told. Tapping "more" opens the discount goods list,
 * and tapping an item opens that goods item's detail page. A HomeBean handed in by the owner is
 * only stored and returned.
 */
package com.zalsatec.classes.module.home.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.RecyclerViewAdapter;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.viewHoler.RecyclerViewHolder;
import com.zalsatec.classes.module.home.activitys.DiscountGoodsListActivity;
import com.zalsatec.classes.module.home.bean.DiscountBean;
import com.zalsatec.classes.module.home.bean.HomeBean;
import com.zalsatec.classes.module.promote.bean.GoodsBean;

public class HomeDiscountItem extends FrameLayout {
    /**
     * Source of both the list items and the countdown end time; replaced only when setBean
     * receives a different reference.
     */
    private DiscountBean mBean;
    private RecyclerView mRecyclerView;
    private Adapter      mAdapter;

    /**
     * Configured and given its end callback in onFinishInflate, before any setBean call can reach
     * it.
     */
    private DiscountCountDownTimeView mCountDownTimeView;
    private TextView mTipTextView;
    private HomeBean mHomeBean;
    /**
     * Optional; onEnd checks for null, so owners need not register one.
     */
    private Callback mCallback;

    public HomeDiscountItem(@NonNull Context context) {
        super(context);
    }

    public HomeDiscountItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeDiscountItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTipTextView = (TextView) findViewById(R.id.tip);
        mCountDownTimeView = (DiscountCountDownTimeView) findViewById(R.id.count_down);
        mCountDownTimeView.setType(1);
        findViewById(R.id.more).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(getContext(), DiscountGoodsListActivity.class);
                getContext().startActivity(intent);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // When the countdown finishes, the tip is emptied so the stale status text no longer
        // shows, and then the owner is notified.
        mCountDownTimeView.setCallback(new DiscountCountDownTimeView.DiscountCountDownTimeViewCallback() {
            @Override
            public void onEnd() {
                mTipTextView.setText("");
                if(mCallback != null){
                    mCallback.onEnd();
                }
            }
        });
    }

    /**
     * Reference check: the same DiscountBean passed again leaves the list, timer and tip
     * untouched. A new bean rebinds the list and restarts the countdown from its endTime.
     */
    public void setBean(DiscountBean bean) {
        if (mBean != bean) {
            mBean = bean;
            if (mAdapter == null) {
                mAdapter = new Adapter(mRecyclerView);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            // Runs on every bean change, including the first, so the timer always follows the
            // current discount.
            mCountDownTimeView.setTimestamp(mBean.endTime);
            mTipTextView.setText(mBean.getStatusString());
        }
    }

    /**
     * Stored for the owner to read back through getHomeBean; nothing in this view uses it.
     */
    public void setHomeBean(HomeBean bean){
        this.mHomeBean = bean;
    }


    public HomeBean getHomeBean() {
        return mHomeBean;
    }

    public DiscountBean getBean() {
        return mBean;
    }

    public void setCallback(Callback callback){
        this.mCallback = callback;
    }

    /**
     * Implemented by the owner to react when the discount countdown reaches its end.
     */
    public interface Callback{
        void onEnd();
    }

    /**
     * One-section adapter over mBean.beans; it reads mBean at bind time, so notifyDataSetChanged
     * picks up a newly set bean.
     */
    private class Adapter extends RecyclerViewAdapter {

        public Adapter(@NonNull RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.home_discount_list_item, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            TextView originPriceTextView = (TextView) holder.getView(R.id.origin_price);
            // Set once when the holder is created because the paint keeps its flags across
            // re-binds. setFlags replaces all paint flags, so anti-aliasing is passed along with
            // strike-through.
            originPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            return holder;
        }

        @Override
        public void onBindItemViewHolderForIndexPath(RecyclerViewHolder holder, int index, int section) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Same spacing rule as the coupon strip: 15dp outer edges, 10dp between items, no left
            // margin after the first.
            layoutParams.leftMargin = index == 0 ? SizeUtil.pxFormDip(15f, getContext()) : 0;
            layoutParams.rightMargin = SizeUtil.pxFormDip(index == numberOfItemInSection(section) - 1 ? 15F : 10F, getContext());
            GoodsBean bean = mBean.beans.get(index);
            ImageView goodsImageView = (ImageView) holder.getView(R.id.image);
            // The image URL goes through PicassoHelper.imgPath before loading into the recycled
            // ImageView.
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(bean.imageURL), goodsImageView);
            ((TextView) holder.getView(R.id.name)).setText(bean.name);
            ((TextView) holder.getView(R.id.price)).setText("¥" + bean.promotionPrice);
            ((TextView) holder.getView(R.id.origin_price)).setText("¥" + bean.marketPrice);
        }


        @Override
        public int numberOfItemInSection(int section) {
            return mBean.beans.size();
        }

        @Override
        public void onItemClick(int index, int section, View view) {
            // The index is the position in the single section, which maps directly into
            // mBean.beans.
            mBean.beans.get(index).openGoodsDetail(getContext());
        }
    }
}
