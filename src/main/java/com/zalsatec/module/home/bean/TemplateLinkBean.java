/*
 * Read-only pair of strings. A caller picks the page by template_code and passes template_value to
 * it.
 */
package com.zalsatec.module.home.bean;

/**
 * Where a banner or pop-up leads: template_code names the page, template_value its id.
 */
public class TemplateLinkBean {

    private String template_code;
    private String template_value;

    public String getTemplate_code() {
        return template_code;
    }

    public String getTemplate_value() {
        return template_value;
    }
}
