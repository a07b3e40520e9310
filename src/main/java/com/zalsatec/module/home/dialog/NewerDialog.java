/*
 * Shows a dialog that touches outside do not close, whose only wired control is a share button.
 * Tapping that button closes the dialog and then notifies an optional OnShareClickListener, which
 * can be set at any time after construction.
 */
package com.zalsatec.module.home.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.module.dialog.BaseDialog;

public class NewerDialog extends BaseDialog implements View.OnClickListener {


    private OnShareClickListener onShareClickListener;
    public NewerDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_share:
                // The dialog is asked to close before the listener runs, so whatever the listener
                // opens comes after this dialog's dismissal.
                dismiss();
                if(onShareClickListener != null){
                    onShareClickListener.shareClick();
                }
                break;
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_newer);
        setCanceledOnTouchOutside(false);
        TextView tv_share = findViewById(R.id.tv_share);
        tv_share.setOnClickListener(this);
    }

    public interface OnShareClickListener{
        void shareClick();
    }
}
