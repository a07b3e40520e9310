package com.zalsatec.module.home.bean.home;

/**
 * Style of the goods search block of the home template; no caller reads its fields.
 */
public class GoodsSearchBean {
}
