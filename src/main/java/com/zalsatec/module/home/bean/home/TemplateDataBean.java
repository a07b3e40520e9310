/*
 * Plain holder for one element of template_data: control_name selects the branch in
 * HomeBean.getBeans, and style_data carries that branch's settings. HomeBean keeps array order and
 * never reads sort.
 */
package com.zalsatec.module.home.bean.home;

public class TemplateDataBean {

    private int sort;
    private String control_name;
    private StyleDataBean style_data;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getControl_name() {
        return control_name;
    }

    public void setControl_name(String control_name) {
        this.control_name = control_name;
    }

    public StyleDataBean getStyle_data() {
        return style_data;
    }

    public void setStyle_data(StyleDataBean style_data) {
        this.style_data = style_data;
    }
}
