/*
 * Immutable option built in code; getPickerViewText is how the picker reads each item's label, so
 * name is what it shows and id is kept to send.
 */
package com.zalsatec.module.me.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One option of a picker: the id that is sent and the name that is shown.
 */
public class SortBean implements IPickerViewData {

    private String id;
    private String name;

    public SortBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
