/*
 * Read-only poster entry; PosterPageAdapter loads its path as one page.
 */
package com.zalsatec.module.goods.bean;

/**
 * One share poster; path is its image.
 */
public class PosterBean {

    private String path;

    public String getPath() {
        return path;
    }
}
