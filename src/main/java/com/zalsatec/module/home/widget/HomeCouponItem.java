/*
 * Shows a horizontal strip of coupons taken from a HomeBean, and lets a logged-in user claim a
 * coupon or open a coupon center. The item is the HttpCallback of a HomeCouponPresenter that is
 * built on first use. Both claiming and the "more" action go through that presenter, and onSuccess
 * tells their answers apart by response id. mCouponBean remembers which coupon a claim was sent
 * for, so that the success path can bump its received count. The inner Adapter reads coupons
 * directly from mBean.beans and casts each one to HomeCouponBean.
 */
package com.zalsatec.module.home.widget;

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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.RecyclerViewAdapter;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.viewHoler.RecyclerViewHolder;
import com.zalsatec.module.home.activitys.CouponCenterActivity;
import com.zalsatec.module.home.activitys.CouponCenterPageActivity;
import com.zalsatec.module.home.bean.HomeBean;
import com.zalsatec.module.home.bean.home.HomeCouponBean;
import com.zalsatec.module.home.presenter.HomeCouponPresenter;

public class HomeCouponItem extends FrameLayout implements HttpCallback {
    private RecyclerView mRecyclerView;
    private Adapter mAdapter;
    private HomeBean mBean;
    private HomeCouponPresenter mPresenter;
    /**
     * The coupon of the most recent claim request, read when response 1001 arrives. A second claim
     * sent before the first one answers replaces it.
     */
    private HomeCouponBean mCouponBean;

    public HomeCouponItem(@NonNull Context context) {
        super(context);
    }

    public HomeCouponItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCouponItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.more).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // When not logged in, a login dialog opens and the presenter is never touched.
                if (!AccountUtil.isLogin()) {
                    new ToLoginDialog(getContext()).show();
                    return;
                }
                goToMore();
            }
        });
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    public void setBean(HomeBean bean) {
        // Compared by reference, so passing the same object again returns early even if its
        // contents changed.
        if (mBean == bean) {
            return;
        }
        mBean = bean;
        // The first bind creates the adapter and the horizontal layout manager. Later binds only
        // refresh, which is enough because the adapter reads mBean on every bind.
        if (mAdapter == null) {
            mAdapter = new Adapter(mRecyclerView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Created on first use and reused afterward, with this item passed as its callback.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new HomeCouponPresenter(this, getContext(), null);
        }
    }

    private void fetch(HomeCouponBean couponBean) {
        initPresenter();
        // Stored before the request goes out, so the success handler knows which coupon to update.
        mCouponBean = couponBean;
        mPresenter.fetch(couponBean);
    }

    private void goToMore() {
        initPresenter();
        // Starts no activity itself; the only navigation in this class happens in onSuccess.
        mPresenter.checkHasNewerCoupon();
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // The AlertDialogUtil dialog is cancelled first on every response, whichever request
        // answered.
        AlertDialogUtil.cancelDlg();
        switch (data.getId()) {
            case 1001:
                // Depends on mCouponBean having been set by fetch before the request was sent.
                int receivedNum = mCouponBean.getReceived_num();
                // The count read here is increased by the claim. The visible change comes from the
                // refresh that follows.
                mCouponBean.setReceived_num(receivedNum + 1);
                mAdapter.notifyDataSetChanged();
                ToastUtil.show(getContext(), "领取成功");
                break;
            case 1002:
                Intent intent;
                // When hasNew is true the paged coupon center opens; otherwise the plain one
                // opens.
                if (mPresenter.hasNew()){
                    intent = new Intent(getContext(), CouponCenterPageActivity.class);
                }else{
                    intent = new Intent(getContext(), CouponCenterActivity.class);
                }
                getContext().startActivity(intent);
                break;
        }
    }

    @Override
    public void onFail(int id, ErrorBean error) {
        AlertDialogUtil.cancelDlg();
        // A failure of either request shows the same toast, and the id is not checked.
        ToastUtil.show(getContext(), "请求失败，请稍后重试");
    }

    /**
     * Single-section adapter over mBean.beans that keeps no list of its own. Replacing mBean and
     * calling notifyDataSetChanged is therefore enough to refresh it.
     */
    private class Adapter extends RecyclerViewAdapter {
        public Adapter(@NonNull RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.home_coupon_list_item, parent, false);
            final RecyclerViewHolder holder = new RecyclerViewHolder(view);
            holder.getView(R.id.fetch).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The position is read at tap time through getAdapterPosition, not captured
                    // when the holder is created, because holders are reused for other rows.
                    HomeCouponBean bean = (HomeCouponBean) mBean.beans.get(holder.getAdapterPosition());
                    // Claims only when the coupon reports that it can be fetched; otherwise the
                    // tap does nothing.
                    if (bean.fetchEnabled()) {
                        fetch(bean);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindItemViewHolderForIndexPath(RecyclerViewHolder holder, int position, int section) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Edge spacing example with 3 coupons: position 0 gets 15dp left and 10dp right,
            // position 1 gets 0 and 10dp, position 2 gets 0 and 15dp. A single coupon gets 15dp on
            // both sides.
            params.leftMargin = position == 0 ? SizeUtil.pxFormDip(15, getContext()) : 0;
            params.rightMargin = SizeUtil.pxFormDip(position == numberOfItemInSection(section) - 1 ? 15 : 10, getContext());

            HomeCouponBean coupon = (HomeCouponBean) mBean.beans.get(position);
            TextView fetchTextView = (TextView) holder.getView(R.id.fetch);
            fetchTextView.setText(coupon.getFetchString());
            TextView moneyTextView = (TextView) holder.getView(R.id.amount);
            moneyTextView.setText(coupon.getMoney());
            TextView conditionTextView = (TextView) holder.getView(R.id.condition);
            conditionTextView.setText(coupon.getConditionString());
            TextView rangeTextView = (TextView) holder.getView(R.id.range);
            rangeTextView.setText(coupon.getRangeString());
        }

        @Override
        public int numberOfItemInSection(int section) {
            // The section is ignored; the count is the size of the whole beans list.
            return mBean.beans.size();
        }
    }
}
