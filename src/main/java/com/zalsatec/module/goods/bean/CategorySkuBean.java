/*
 * Holds only the SKU name of a category goods, read-only.
 */
package com.zalsatec.module.goods.bean;

/**
 * One SKU of a category goods; only its name is shown.
 */
public class CategorySkuBean {

    private String sku_name;

    public String getSku_name() {
        return sku_name;
    }
}
