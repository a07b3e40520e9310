/*
 * Displays the general rules layout in a dialog that ignores touches outside it, with a close icon
 * that dismisses it. The layout and the click handler are both set up in the constructor, before
 * the dialog is first shown.
 */
package com.zalsatec.module.home.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.zalsatec.R;
import com.zalsatec.module.dialog.BaseDialog;

public class RulesGeneralDialog extends BaseDialog implements View.OnClickListener {




    private Context context;
    public RulesGeneralDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * setContentView must run before findViewById, because the close icon only exists once the
     * layout has been inflated.
     */
    private void initView() {
        setContentView(R.layout.dialog_genera_rules);
        setCanceledOnTouchOutside(false);

        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
    }

}
