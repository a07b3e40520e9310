/*
 * Shows a dialog that stays open when touched outside; its exit view dismisses the dialog and then
 * finishes the activity it was created with.
 */
package com.zalsatec.classes.module.home.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.module.dialog.BaseDialog;

/**
 * 新人提示对话框
 */

public class NewerDialog extends BaseDialog implements View.OnClickListener {

    private Context context;

    public NewerDialog(@NonNull Context context) {
        super(context);
        // Kept for onClick, which casts it to BaseActivity to finish it; creating this dialog with
        // any other kind of context makes that cast throw a ClassCastException.
        this.context = context;
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit:
                dismiss();
                ((BaseActivity) context).finish();
                break;
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_newer);
        setCanceledOnTouchOutside(false);
        TextView tv_exit = findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(this);
    }
}
