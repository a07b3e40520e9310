/*
 * Describes one choosable spec value with its display kind and data. Every field but selected is
 * read-only, and selected starts false for each value.
 */
package com.zalsatec.module.goods.bean;

/**
 * One value of a spec. spec_show_type "2" shows a colour (spec_value_data), "3" an image; selected is local state.
 */
public class ValueBean {

    private String spec_name;
    private String spec_value_name;
    private String spec_show_type;
    private String spec_value_data;
    private boolean selected;

    public String getSpec_name() {
        return spec_name;
    }

    public String getSpec_value_name() {
        return spec_value_name;
    }

    public String getSpec_show_type() {
        return spec_show_type;
    }

    public String getSpec_value_data() {
        return spec_value_data;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The only mutator. It touches just this value and clears none of its siblings, so keeping a
     * single choice per spec is up to the caller.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
