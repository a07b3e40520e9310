/*
 * Mutable address record whose setters let an edit screen fill every field except address_info and
 * is_default, which can only be read. Being Serializable, it can travel in an Intent or Bundle;
 * every field is a String or an int, so the whole object serializes.
 */
package com.zalsatec.module.me.bean;

import java.io.Serializable;

/**
 * One delivery address. province, city and district hold the area ids; address_info is the area
 * names as html; is_default 1 marks the default address. Passed between screens as Serializable.
 */
public class AddressBean implements Serializable {

    private String id;
    private String consigner;
    private String mobile;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;
    private String address_info;
    /**
     * An int cannot be null, so a missing value reads as 0, which means not the default address.
     */
    private int is_default;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsigner() {
        return consigner;
    }

    public void setConsigner(String consigner) {
        this.consigner = consigner;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_info() {
        return address_info;
    }

    public int getIs_default() {
        return is_default;
    }
}
