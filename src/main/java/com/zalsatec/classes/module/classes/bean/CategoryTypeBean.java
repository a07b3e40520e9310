/*
 * Plain mutable holder for four display settings: a template string, an int style, and two flags
 * kept as strings. Each is read and written through its own getter and setter with no checks.
 */
package com.zalsatec.classes.module.classes.bean;

public class CategoryTypeBean {

    /**
     * 商品分类页显示样式
     */

    private String template;
    private int style;
    /**
     * This flag and is_use are Strings, not booleans, so callers must compare their text.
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
