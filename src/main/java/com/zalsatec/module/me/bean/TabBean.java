/*
 * Immutable grid entry, set once in the constructor; img holds the icon as an int, and lable is
 * kept with this spelling as the key for the screen to open.
 */
package com.zalsatec.module.me.bean;

/**
 * One entry of the me page grid: its name, icon and the label that picks the screen it opens.
 */
public class TabBean {

    private String name;
    private int img;
    private String lable;

    public TabBean(String name, int img, String lable) {
        this.name = name;
        this.img = img;
        this.lable = lable;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public String getLable() {
        return lable;
    }
}
