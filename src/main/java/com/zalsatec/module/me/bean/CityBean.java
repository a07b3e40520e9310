/*
 * Read-only id and name pair; the id is text, so compare it with equals, not ==.
 */
package com.zalsatec.module.me.bean;

/**
 * A city of the address picker.
 */
public class CityBean {

    private String city_id;
    private String city_name;

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }
}
