/*
 * Fixes the user_define_dialog theme for every subclass and keeps the context passed in, which
 * subclasses read through mContext.
 */
package com.zalsatec.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.zalsatec.R;

/**
 * @Description:应用内弹框的父类，使用user_define_dialog样式；子类在构造方法中setContentView并查找控件
 */
public abstract class BaseDialog extends Dialog {

    /**
     * The context the dialog was built with, usually the host activity.
     */
    protected Context mContext;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.user_define_dialog);
        mContext = context;
    }
}
