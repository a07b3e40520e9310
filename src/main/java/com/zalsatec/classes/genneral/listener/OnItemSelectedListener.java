/*
 * Declares one callback that receives the selected item's index.
 */
package com.zalsatec.classes.genneral.listener;

/**
 * 条目选择监听事件
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
