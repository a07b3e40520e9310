/*
 * Shows a dialog with a title and an HTML body rendered by RichText. The constructor stores both
 * strings and then builds the views once. A tap on the body or outside the dialog closes it.
 */
package com.zalsatec.module.accounts.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.module.dialog.BaseDialog;
import com.zzhoujay.richtext.RichText;

public class RegisterAgreementDialog extends BaseDialog {
    private Context context;
    private String title;
    private String content;

    public RegisterAgreementDialog(@NonNull Context context,String title,String content) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        // initView reads title and content, so it must run after the fields are assigned.
        initView();
    }

    public void setContent(String title,String content) {
        this.title = title;
        this.content = content;
    }

    private void initView() {
        setContentView(R.layout.dialog_register_agreement);

        //设置点击Dialog外部任意区域关闭Dialog
        setCanceledOnTouchOutside(true);

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View v) {
                dismiss();
            }
        });

        tv_title.setText(title);
        // With empty content the title is still shown, but no HTML is rendered and no link
        // handling is set.
        if (TextUtils.isEmpty(content)) return;
        // Lets links inside the rendered HTML react to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        RichText.fromHtml(content).into(tv_content);
    }
}
