package com.zalsatec.module.home.bean.home;

/**
 * Style of the navigation block of the home template; no caller reads its fields.
 */
public class NavHybridBean {
}
