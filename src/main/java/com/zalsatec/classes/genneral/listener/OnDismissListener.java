/*
 * Declares one callback, onDismiss, that receives an untyped Object.
 */
package com.zalsatec.classes.genneral.listener;

/**
 *  滚轮选取器dismiss 监听事件
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
