/*
 * Supplies display text and a location id for picker items.
 */
package com.zalsatec.classes.genneral.listener;

public interface IPickerViewData {

    String getPickerViewText();
    String getLocationId();
    //地址选择，如果需要增加其他功能，在此添加扩展方法
}
