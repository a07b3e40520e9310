/*
 * Warning dialog with a description text and a single confirm button. Pressing the button passes
 * the stored friendbuyMasterId to the OnRefundClickListener, if one is set, and then closes the
 * dialog.
 */
package com.zalsatec.module.goods.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.module.dialog.BaseDialog;

public class WarningGoodsDialog extends BaseDialog implements View.OnClickListener {
    private OnRefundClickListener mListener;
    /**
     * Kept only so it can be handed back unchanged in the refund callback.
     */
    private String friendbuyMasterId;
    private TextView tv_type_decs;

    public WarningGoodsDialog(@NonNull Context context,String friendbuyMasterId) {
        super(context);
        this.friendbuyMasterId = friendbuyMasterId;
        initView();
    }

    public interface OnRefundClickListener {
        void refund(String friendbuyMasterId);
    }

    public void setOnRefundClickListener(OnRefundClickListener listener) {
        mListener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit_refund:
                if (mListener != null) {
                    mListener.refund(friendbuyMasterId);
                }
                // Dismisses the dialog even when no listener has been set.
                dismiss();
                break;
            default:
                break;
        }
    }


    private void initView() {
        setContentView(R.layout.dialog_warning_goods);
        setCanceledOnTouchOutside(false);

        TextView tv_commit_refund = findViewById(R.id.tv_commit_refund);
        tv_type_decs = findViewById(R.id.tv_type_decs);
        tv_commit_refund.setOnClickListener(this);
    }


    /**
     * Can be called at any time after construction. The null check skips the update if the layout
     * has no tv_type_decs view.
     */
    public void setTypeDecs(String type_decs) {
        if (tv_type_decs != null) {
            tv_type_decs.setText(type_decs);
        }
    }

}
