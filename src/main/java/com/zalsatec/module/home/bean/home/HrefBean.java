/*
 * Plain holder for a link target: four template strings and two nested template beans. Each field
 * has a getter and setter pair that read and write it directly.
 */
package com.zalsatec.module.home.bean.home;

public class HrefBean {

    /**
     * The four String fields start null and stay null until their setters are called.
     */
    private String template_url;
    private String template_name;
    private String template_code;
    private String template_value;
    /**
     * The getters for the two nested beans return the stored reference itself, not a copy, so
     * changes made through the returned object affect this bean.
     */
    private AppletTemplateBean applet_template;
    private UniappTemplateBean uniapp_template;

    public String getTemplate_url() {
        return template_url;
    }

    public void setTemplate_url(String template_url) {
        this.template_url = template_url;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public String getTemplate_code() {
        return template_code;
    }

    public void setTemplate_code(String template_code) {
        this.template_code = template_code;
    }

    public String getTemplate_value() {
        return template_value;
    }

    public void setTemplate_value(String template_value) {
        this.template_value = template_value;
    }

    public AppletTemplateBean getApplet_template() {
        return applet_template;
    }

    public void setApplet_template(AppletTemplateBean applet_template) {
        this.applet_template = applet_template;
    }

    public UniappTemplateBean getUniapp_template() {
        return uniapp_template;
    }

    public void setUniapp_template(UniappTemplateBean uniapp_template) {
        this.uniapp_template = uniapp_template;
    }
}
