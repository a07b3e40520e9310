package com.zalsatec.classes.genneral.listener;

import android.view.View;

/**
 * @描述: 自定义布局接口
 */

public interface CustomListener {
    /**
     * 在这个方法实现具体布局
     * @param v
     */
    void customLayout(View v);
}
