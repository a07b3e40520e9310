package com.zalsatec.module.home.bean.home;

/**
 * Uni-app link of a home template item; no caller reads its fields.
 */
public class UniappTemplateBean {
}
