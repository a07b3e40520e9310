/*
 * Pairs a spec name with its ValueBean choices. getValue hands back the held list itself, so
 * setSelected on an element changes this spec's own values.
 */
package com.zalsatec.module.goods.bean;

import java.util.List;

/**
 * One spec of a goods with the values to choose from.
 */
public class SpecBean {

    private String spec_name;
    private List<ValueBean> value;

    public String getSpec_name() {
        return spec_name;
    }

    public List<ValueBean> getValue() {
        return value;
    }
}
