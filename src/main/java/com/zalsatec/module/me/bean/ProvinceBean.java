/*
 * Read-only id and name pair; province_id is the kind of value AddressBean keeps in province.
 */
package com.zalsatec.module.me.bean;

/**
 * A province of the address picker.
 */
public class ProvinceBean {

    private String province_id;
    private String province_name;

    public String getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }
}
