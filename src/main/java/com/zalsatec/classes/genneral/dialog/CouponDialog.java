/*
 * Builds the sheet in the constructor from the given list: a vertical RecyclerView with a
 * CouponAdapter, whose row clicks are forwarded to the listener set later through
 * setOnCommitClickListener. The window is then stretched to screen width and pinned to the bottom.
 */
package com.zalsatec.classes.genneral.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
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
import com.zalsatec.classes.genneral.adapter.CouponAdapter;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.module.goods.bean.GoodsCouponBean;

import java.util.List;

/**
 * Bottom sheet listing the coupons of a goods item; the get button of a row reports that coupon's
 * type id to the listener, and the bottom button closes the sheet.
 */
public class CouponDialog extends Dialog {

    /**
     * May stay null. The forwarding callback checks it, so a row can be tapped without a listener
     * and nothing happens.
     */
    private OnItemClickListener onItemClickListener;

    public CouponDialog(@NonNull Context context, @StyleRes int themeResId, List<GoodsCouponBean> list) {
        super(context, themeResId);
        initView(context, list);
    }

    /**
     * Can be set after construction because the adapter callback reads the field at click time,
     * not when the callback was made.
     */
    public void setOnCommitClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initView(Context context, List<GoodsCouponBean> list) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon, null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        TextView commit = (TextView) view.findViewById(R.id.tv_commit);

        // Vertical and not reversed, so coupons appear top to bottom in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        CouponAdapter adapter = new CouponAdapter(list);
        adapter.setItemClickListener(new CouponAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int couponTypeId) {
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(couponTypeId);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom button only closes the sheet; taking a coupon goes through the row
                // callbacks alone.
                dismiss();
            }
        });

        Window dialogWindow = this.getWindow();
        // Without a window, the width and gravity stay as the theme sets them.
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    public interface OnItemClickListener {
        void itemClick(int coupon_id);
    }
}
