/*
 * Shows a discount block: a status tip, a countdown to the DiscountBean's end time, and a
 * horizontal list of its goods, each of which opens its detail when tapped. setBean feeds one bean
 * into the adapter, the countdown and the tip. The "more" link opens the full discount goods list.
 * When the countdown ends, the tip is cleared and the end event is forwarded to the optional
 * Callback. mHomeBean is only stored and returned.
 */
package com.zalsatec.module.home.widget;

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
import com.zalsatec.module.home.activitys.DiscountGoodsListActivity;
import com.zalsatec.module.home.bean.DiscountBean;
import com.zalsatec.module.home.bean.GoodsListBean;
import com.zalsatec.module.home.bean.HomeBean;

public class HomeDiscountItem extends FrameLayout {
    private RecyclerView mRecyclerView;
    private Adapter mAdapter;
    private TextView mTipTextView;
    private DiscountCountDownTimeView mCountDownTimeView;
    private DiscountBean mBean;
    private HomeBean mHomeBean;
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
        mTipTextView = findViewById(R.id.tip);
        mCountDownTimeView = findViewById(R.id.count_down);
        // Set once at inflate time, before setBean supplies any timestamp.
        mCountDownTimeView.setType(1);
        findViewById(R.id.more).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getContext(), DiscountGoodsListActivity.class);
                getContext().startActivity(intent);
            }
        });
        mRecyclerView = findViewById(R.id.recycler_view);
        // Registered once and reads mCallback only when the countdown ends, so setCallback may be
        // called before or after inflation.
        mCountDownTimeView.setCallback(new DiscountCountDownTimeView.DiscountCountDownTimeViewCallback() {
            @Override
            public void onEnd() {
                // The tip is blanked even when no Callback has been set.
                mTipTextView.setText("");
                if (mCallback != null) {
                    mCallback.onEnd();
                }
            }
        });
    }

    public void setBean(DiscountBean bean) {
        // Compared by reference, so a repeated bean returns early without resetting the countdown
        // or the tip.
        if (mBean == bean) {
            return;
        }
        mBean = bean;
        if (mAdapter == null) {
            mAdapter = new Adapter(mRecyclerView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // The countdown and the tip are reset for every new bean, including the first one.
        mCountDownTimeView.setTimestamp(mBean.getEnd_time());
        mTipTextView.setText(mBean.getStatusString());
    }

    public HomeBean getHomeBean() {
        return mHomeBean;
    }

    /**
     * Stored only; nothing in this class reads it.
     */
    public void setHomeBean(HomeBean homeBean) {
        mHomeBean = homeBean;
    }

    public DiscountBean getBean() {
        return mBean;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void onEnd();
    }

    private class Adapter extends RecyclerViewAdapter {
        public Adapter(@NonNull RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.home_discount_list_item, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            TextView originPriceTextView = (TextView) holder.getView(R.id.origin_price);
            // Strike-through is set once per created holder; reused holders keep their paint.
            originPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            return holder;
        }

        @Override
        public void onBindItemViewHolderForIndexPath(RecyclerViewHolder holder, int position, int section) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.leftMargin = position == 0 ? SizeUtil.pxFormDip(15, getContext()) : 0;
            // Same edge spacing as the coupon strip. For example, with two goods, position 0 gets
            // 15dp left and 10dp right, and position 1 gets 0 and 15dp.
            params.rightMargin = SizeUtil.pxFormDip(position == numberOfItemInSection(section) - 1 ? 15 : 10, getContext());

            GoodsListBean bean = mBean.getGoods_list().get(position);
            ImageView imageView = (ImageView) holder.getView(R.id.image);
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(bean.getPic_cover_mid()), imageView);
            TextView nameTextView = (TextView) holder.getView(R.id.name);
            nameTextView.setText(bean.getGoods_name());
            TextView priceTextView = (TextView) holder.getView(R.id.price);
            priceTextView.setText("¥" + bean.getPromotion_price());
            TextView originPriceTextView = (TextView) holder.getView(R.id.origin_price);
            // Always prefixed with the currency sign, so an empty market price shows the bare
            // sign.
            originPriceTextView.setText("¥" + bean.getMarket_price());
        }

        @Override
        public int numberOfItemInSection(int section) {
            return mBean.getGoods_list().size();
        }

        @Override
        public void onItemClick(int position, int section, View view) {
            // Taps arrive through the base adapter's onItemClick and open the goods at that
            // position in the current bean.
            mBean.getGoods_list().get(position).openGoodsDetail(getContext(), "");
        }
    }
}
