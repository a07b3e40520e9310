package com.zalsatec.classes.genneral.listener;

/**
 * 适配器数据接口
 */

public interface WheelAdapter<T> {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    T getItem(int index);

    /**
     * 得到相应的数值索引
     * @param t
     * @return
     */
    int indexOf(T t);
}
