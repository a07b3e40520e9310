/*
 * Declares an empty class with no fields or methods, so an instance carries no data.
 */
package com.zalsatec.classes.module.me.bean;

public class StatuBean {

}
