/*
 * Shows a horizontal strip of coupons on the home page and drives two network flows through one
 * lazily created HomeCouponPresenter. Tapping "more" checks for a stored login token. With no
 * token it shows a login dialog. With a token it asks the presenter whether newer coupons exist,
 * and onSuccess then opens one of two coupon-center activities. Tapping an item's fetch control
 * sends a fetch request and remembers that coupon, so the success response can bump its received
 * count and redraw the list. Both flows report back through the HttpCallback methods on this view.
 */
package com.zalsatec.classes.module.home.widget;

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
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.RecyclerViewAdapter;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.utils.SharedPrefrenceUtil;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.viewHoler.RecyclerViewHolder;
import com.zalsatec.classes.module.home.activitys.CouponCenterActivity;
import com.zalsatec.classes.module.home.activitys.CouponCenterPageActivity;
import com.zalsatec.classes.module.home.bean.CouponBean;
import com.zalsatec.classes.module.home.bean.HomeBean;
import com.zalsatec.classes.module.home.presenter.HomeCouponPresenter;

public class HomeCouponItem extends FrameLayout implements HttpCallback {

    /**
     * Looked up in onFinishInflate, so setBean must not run before inflation finishes.
     */
    private           RecyclerView        mRecyclerView;
    /**
     * The same HomeBean is shared with the adapter, whose items are HomeBean.beans cast to
     * CouponBean.
     */
    private           HomeBean            mBean;
    private           Adapter             mAdapter;
    /**
     * Created on first use by initPresenter, then reused for both the more-check and fetch
     * requests.
     */
    private           HomeCouponPresenter mPresenter;
    /**
     * The coupon whose fetch request is in flight, read when response 1001 arrives; starting a
     * second fetch before the first returns overwrites it.
     */
    private           CouponBean          mCouponBean;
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
        // Single-click listener on the "more" control; without a token the request is never sent
        // and only the login dialog appears.
        findViewById(R.id.more).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (!isLogin()) {
                    new ToLoginDialog(getContext()).show();
                } else {
                    goToMore();
                }
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * Compares by reference: passing the same HomeBean again does nothing, even if its list
     * changed. The first real call builds the adapter and a horizontal LinearLayoutManager; later
     * calls only ask the existing adapter to re-bind.
     */
    public void setBean(HomeBean bean) {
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
        }
    }

    /**
     * Passes this view as the callback, so every presenter result arrives in onSuccess or onFail
     * below.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new HomeCouponPresenter(this, getContext(), null);
        }
    }

    private void fetch(CouponBean bean) {
        initPresenter();
        // Stored before the request goes out so the success branch knows which coupon to update.
        mCouponBean = bean;
        mPresenter.fetch(bean);
    }

    private void goToMore() {
        initPresenter();
        // The answer is read back through mPresenter.hasNew() when response 1002 arrives.
        mPresenter.checkHasNewerCoupon();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // Closes the progress dialog before any branch runs, so it is dismissed even for response
        // ids not handled here.
        AlertDialogUtil.cancelDlg();
        switch (responseBean.getId()) {
            // checked for newer coupons
            case 1002:
                Intent intent;
                // hasNew is read only after the check response arrives; it picks between the page
                // activity and the plain coupon center.
                if (mPresenter.hasNew()) {
                    intent = new Intent(getContext(), CouponCenterPageActivity.class);
                } else {
                    intent = new Intent(getContext(), CouponCenterActivity.class);

                }
                getContext().startActivity(intent);
                break;
            // coupon received
            case 1001:
                // Updates the local count instead of reloading the list; the full re-bind that
                // follows recomputes every item's fetch label from its bean.
                mCouponBean.receivedNum += 1;
                mAdapter.notifyDataSetChanged();
                ToastUtil.show(getContext(), "领取成功");
                break;
        }
    }

    /**
     * Failures close the progress dialog and show a short notice.
     */
    @Override
    public void onFail(int ID, ErrorBean eb) {
        AlertDialogUtil.cancelDlg();
        ToastUtil.show(getContext(), "请求失败");
    }

    /**
     * Logged in means the stored token string is non-empty.
     */
    public boolean isLogin() {
        return !StringUtil.isEmpty(SharedPrefrenceUtil.getToken());
    }

    /**
     * One-section adapter whose item count and bound data both come from mBean.beans.
     */
    private class Adapter extends RecyclerViewAdapter {

        public Adapter(@NonNull RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.home_coupon_list_item, parent, false);
            final RecyclerViewHolder holder = new RecyclerViewHolder(view);
            // The listener is attached once per holder and reads the holder's position at click
            // time, so a recycled holder resolves to the item it currently shows.
            holder.getView(R.id.fetch).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    CouponBean bean = (CouponBean) mBean.beans.get(holder.getAdapterPosition());
                    // Coupons whose fetchEnabled is false ignore the tap and send no request.
                    if (bean.fetchEnabled()) {
                        fetch(bean);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindItemViewHolderForIndexPath(RecyclerViewHolder holder, int index, int section) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Example with three coupons: index 0 gets 15dp left and 10dp right, index 1 gets 0
            // and 10dp, index 2 gets 0 and 15dp. A single coupon gets 15dp on both sides.
            layoutParams.leftMargin = index == 0 ? SizeUtil.pxFormDip(15f, getContext()) : 0;
            layoutParams.rightMargin = SizeUtil.pxFormDip(index == numberOfItemInSection(section) - 1 ? 15F : 10F, getContext());
            CouponBean bean = (CouponBean) mBean.beans.get(index);
            ((TextView) holder.getView(R.id.fetch)).setText(bean.getFetchString());
            ((TextView) holder.getView(R.id.amount)).setText(bean.money);
            ((TextView) holder.getView(R.id.condition)).setText(bean.getConditionString());
            ((TextView) holder.getView(R.id.range)).setText(bean.getRangeString());
        }


        @Override
        public int numberOfItemInSection(int section) {
            // Same list the click handler and binder index into, so positions match bean indexes
            // one to one.
            return mBean.beans.size();
        }

    }
}
