package com.zalsatec.module.home.bean.home;

/**
 * Style of the image ad block of the home template; no caller reads its fields.
 */
public class ImageAdBean {
}
