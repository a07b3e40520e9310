/*
 * Plain holder for one image entry: an image source, a text flag, the text itself and a link.
 */
package com.zalsatec.module.home.bean.home;

/**
 * 自定义广告块
 */

public class ItemsBean {

    private String src;
    /**
     * An int rather than a boolean, holding whatever value was set.
     */
    private int show_text;
    private String text;
    /**
     * Returns the HrefBean reference itself; it is null until set.
     */
    private HrefBean href;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getShow_text() {
        return show_text;
    }

    public void setShow_text(int show_text) {
        this.show_text = show_text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public HrefBean getHref() {
        return href;
    }

    public void setHref(HrefBean href) {
        this.href = href;
    }
}
