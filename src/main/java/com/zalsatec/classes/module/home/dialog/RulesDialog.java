/*
 * Shows the rules layout as a dialog that ignores touches outside it; tapping the close image
 * dismisses it.
 */
package com.zalsatec.classes.module.home.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.zalsatec.R;
import com.zalsatec.classes.module.dialog.BaseDialog;

/**
 * 规则对话框
 */

public class RulesDialog extends BaseDialog implements View.OnClickListener {

    private Context context;

    public RulesDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Only the close image id is handled; clicks from any other view fall through the switch and
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_rules);
        setCanceledOnTouchOutside(false);
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
    }
}
