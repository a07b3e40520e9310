/*
 * Carries one popup entry's settings as private fields, each exposed through a plain getter and
 * setter with no checks or conversion. Field names keep snake_case spellings and no field is
 * renamed by an annotation, so any name-based mapping depends on them exactly as spelled.
 */
package com.zalsatec.module.home.bean;

/**
 * <pre>
 *     desc   : APP首页自定义弹层
 * </pre>
 */

public class AdPopupsBean {

    /**
     * shop_id, create_time and modify_time are ints; the other scalar fields, including
     * number-like ones such as sort, show_num and the image sizes, are kept as Strings and must be
     * parsed by callers.
     */
    private int shop_id;
    private String nav_title;
    private String nav_url;
    private String type;
    private String align;
    private String sort;
    private String nav_type;
    private String is_blank;
    private String template_name;
    private int create_time;
    private int modify_time;
    private String nav_icon;
    private String is_show;
    private String show_type;
    private String show_num;
    /**
     * Size kept as text; a caller parsing it with Integer.parseInt gets NumberFormatException on
     * an empty or non-numeric value.
     */
    private String image_width;
    private String image_height;
    /**
     * Nested link object; it is null until set, and the getter returns the same instance rather
     * than a copy.
     */
    private TemplateLinkBean template_link;

    /**
     * Values defined for the popup's show mode; nothing in this class compares show_type with
     * them, so the matching is left to callers.
     */
    public static final String SHOW_ONCE = "once";
    public static final String SHOW_MANY = "many";
    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getNav_title() {
        return nav_title;
    }

    public void setNav_title(String nav_title) {
        this.nav_title = nav_title;
    }

    public String getNav_url() {
        return nav_url;
    }

    public void setNav_url(String nav_url) {
        this.nav_url = nav_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getNav_type() {
        return nav_type;
    }

    public void setNav_type(String nav_type) {
        this.nav_type = nav_type;
    }

    public String getIs_blank() {
        return is_blank;
    }

    public void setIs_blank(String is_blank) {
        this.is_blank = is_blank;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getModify_time() {
        return modify_time;
    }

    public void setModify_time(int modify_time) {
        this.modify_time = modify_time;
    }

    public String getNav_icon() {
        return nav_icon;
    }

    public void setNav_icon(String nav_icon) {
        this.nav_icon = nav_icon;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getShow_num() {
        return show_num;
    }

    public void setShow_num(String show_num) {
        this.show_num = show_num;
    }

    public String getImage_width() {
        return image_width;
    }

    public void setImage_width(String image_width) {
        this.image_width = image_width;
    }

    public String getImage_height() {
        return image_height;
    }

    public void setImage_height(String image_height) {
        this.image_height = image_height;
    }

    public TemplateLinkBean getTemplate_link() {
        return template_link;
    }

    public void setTemplate_link(TemplateLinkBean template_link) {
        this.template_link = template_link;
    }


}
