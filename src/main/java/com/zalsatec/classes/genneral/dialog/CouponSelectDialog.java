/*
 * Shows a dialog anchored to the bottom of the screen at full screen width, with a vertical list
 * of coupons, and reports the chosen coupon when the commit button is tapped. Both public
 * constructors pass the list and the first selection to initView. initView inflates the layout and
 * wires a CouponSelectAdapter whose listener both writes and reads mCouponListBean, so the adapter
 * and the commit handler share that one field as the current selection. Callers register an
 * OnCommitClickListener through setOnCommitClickListener to receive the result.
 */
package com.zalsatec.classes.genneral.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.CouponSelectAdapter;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.module.order.bean.CommitOrderDataBean;

import java.util.List;

public class CouponSelectDialog extends Dialog {


    /**
     * Receives the selection on commit; while it is null, tapping commit only closes the dialog.
     */
    private OnCommitClickListener onCommitClickListener;
    /**
     * Current selection shared by the adapter and the commit button, seeded from the constructor
     * argument and replaced on each selectPadChange call.
     */
    private CommitOrderDataBean.CouponListBean mCouponListBean;

    public CouponSelectDialog(@NonNull Context context, List<CommitOrderDataBean.CouponListBean> list, CommitOrderDataBean.CouponListBean couponListBean) {
        super(context, R.style.user_define_dialog);
        initView(context, list, couponListBean);
    }

    public CouponSelectDialog(@NonNull Context context,  @StyleRes int themeResId, List<CommitOrderDataBean.CouponListBean> list, CommitOrderDataBean.CouponListBean couponListBean) {
        super(context, themeResId);
        initView(context, list, couponListBean);

    }

    /**
     * Unlike the public constructors, this one does not call initView, so no content view, list or
     * commit handler is set up.
     */
    protected CouponSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnCommitClickListener(OnCommitClickListener onCommitClickListener) {
        this.onCommitClickListener = onCommitClickListener;
    }

    private void initView(Context context, List<CommitOrderDataBean.CouponListBean> list, CommitOrderDataBean.CouponListBean couponListBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon, null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touches outside the dialog do not close it.
        this.setCanceledOnTouchOutside(false);

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        TextView commit = findViewById(R.id.tv_commit);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        CouponSelectAdapter adapter = new CouponSelectAdapter(list);
        mCouponListBean = couponListBean;
        // The adapter pushes each new pick through selectPadChange and reads it back through
        // getSelectedCoupon, so the value it reads is the same one commit will send.
        adapter.setAdapterListener(new CouponSelectAdapter.OnChangeSelectListener() {
            @Override
            public void selectPadChange(CommitOrderDataBean.CouponListBean couponListBean) {
                mCouponListBean = couponListBean;
            }

            @Override
            public CommitOrderDataBean.CouponListBean getSelectedCoupon() {
                return mCouponListBean;
            }
        });

        recyclerView.setAdapter(adapter);

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fires only when a listener and a selection both exist, and the
                // dialog is dismissed in every case.
                if (onCommitClickListener != null){
                    if (mCouponListBean != null){
                        onCommitClickListener.commitClick(mCouponListBean);
                    }
                }
                dismiss();
            }
        });

        Window dialogWindow = this.getWindow();
        // With no window, the content is already set, but the full width and bottom gravity below
        // are not applied.
        if (dialogWindow == null){
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is as wide as the screen and sits at its bottom edge.
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    public interface OnCommitClickListener{
        void commitClick(CommitOrderDataBean.CouponListBean couponListBean);
    }
}
