/*
 * Carries a template string, an int style and two flags, is_img and is_use, held as strings. Each
 * setter stores its argument unchecked.
 */
package com.zalsatec.module.goods.bean;

public class CategoryTypeBean {
    private String template;
    private int style;
    /**
     * This flag is kept as a String rather than a boolean, so callers compare its text themselves.
     */
    private String is_img;
    private String is_use;

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getIs_img() {
        return is_img;
    }

    public void setIs_img(String is_img) {
        this.is_img = is_img;
    }

    public String getIs_use() {
        return is_use;
    }

    public void setIs_use(String is_use) {
        this.is_use = is_use;
    }
}
