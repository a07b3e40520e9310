/*
 * One entry of GoodsDetailBean's goods_attribute_list. The label comes from attr_value and the
 * value from attr_value_name, not the other way round.
 */
package com.zalsatec.module.goods.bean;

/**
 * One goods parameter row: attr_value is the label, attr_value_name the value.
 */
public class GoodsAttributeListBean {

    private String attr_value;
    private String attr_value_name;

    public String getAttr_value() {
        return attr_value;
    }

    public String getAttr_value_name() {
        return attr_value_name;
    }
}
