/*
 * Prompts the user to log in with a dialog centred on screen at 70% of the screen width. It has a
 * close button that only dismisses it and a login button that dismisses it and starts
 * LoginActivity from the context given to the constructor.
 */
package com.zalsatec.classes.genneral.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.module.accounts.activity.LoginActivity;

/**
 * @Description:    提示登录
 */

public class ToLoginDialog extends Dialog {


    public ToLoginDialog(@NonNull Context context) {
        super(context, R.style.user_define_dialog);
        initView(context);
    }

    public ToLoginDialog(@NonNull Context context,  @StyleRes int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * Does not call initView, so no layout, buttons or window size are set up.
     */
    protected ToLoginDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(final Context context) {
        // A null context stops all setup, so the dialog has no content view.
        if (context == null){
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_no_login, null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Unlike the buttons, a touch outside the dialog also closes it.
        this.setCanceledOnTouchOutside(true);

        TextView login = findViewById(R.id.tv_login);
        TextView close = findViewById(R.id.tv_close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is started from the constructor's context without
                // FLAG_ACTIVITY_NEW_TASK, which the platform requires when that context is not an
                // Activity.
                dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 70% of the screen width, truncated to whole pixels; for example, 1080 * 0.7
        // = 756.0, which is cast to 756.
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.7);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

    }
}
