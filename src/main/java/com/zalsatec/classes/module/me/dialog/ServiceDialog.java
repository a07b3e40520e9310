/*
 * Shows a customer-service dialog with a close icon and a copy button: the constructor inflates
 * the layout and wires both views to this listener, and onClick either dismisses the dialog or
 * puts a fixed string on the system clipboard and confirms it with a toast.
 */
package com.zalsatec.classes.module.me.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.module.dialog.BaseDialog;

/**
 * 自定义客服弹窗
 */
public class ServiceDialog extends BaseDialog implements View.OnClickListener {

    public ServiceDialog(@NonNull Context context) {
        super(context);
        // initView runs after super so the dialog exists before setContentView and findViewById
        // are called on it.
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_copy:
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // setText replaces whatever clip is currently on the clipboard with this fixed
                // text.
                cmb.setText("service_demo01");//微信号
                ToastUtil.show(mContext, "微信号已复制");
                break;
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_custom_service);

        // Only touches outside the window are kept from closing it, so the close icon is the
        // on-screen way to dismiss.
        setCanceledOnTouchOutside(false);
        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        TextView tv_copy = (TextView) findViewById(R.id.tv_copy);
        iv_close.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
    }

}
