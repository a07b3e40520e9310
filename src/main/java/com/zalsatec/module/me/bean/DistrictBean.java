/*
 * Read-only id and name pair; nothing here assigns them, so both are null until filled.
 */
package com.zalsatec.module.me.bean;

/**
 * A district of the address picker.
 */
public class DistrictBean {

    private String district_id;
    private String district_name;

    public String getDistrict_id() {
        return district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }
}
