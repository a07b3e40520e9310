package com.zalsatec.module.home.bean.home;

/**
 * Mini-program link of a home template item; no caller reads its fields.
 */
public class AppletTemplateBean {
}
