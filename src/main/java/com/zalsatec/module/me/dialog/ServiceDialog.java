/*
 * Shows a dialog built from dialog_custom_service with two actions. The close icon dismisses it.
 * The copy text puts a fixed string on the clipboard and confirms with a toast.
 */
package com.zalsatec.module.me.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.module.dialog.BaseDialog;

public class ServiceDialog extends BaseDialog implements View.OnClickListener {
    public ServiceDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_copy) {
            // mContext comes from BaseDialog. setText on this ClipboardManager replaces the
            // current clipboard content with plain text.
            ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            String text = "demo_service01";
            cm.setText(text);
            ToastUtil.show(mContext, "微信号已复制");
        }
    }

    private void initView(){
        setContentView(R.layout.dialog_custom_service);
        // Touches outside the dialog do not dismiss it, so the close icon is the on-screen way
        // out.
        setCanceledOnTouchOutside(false);
        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvCopy = findViewById(R.id.tv_copy);
        ivClose.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
    }
}
