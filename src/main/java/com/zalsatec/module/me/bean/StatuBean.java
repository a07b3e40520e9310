/*
 * Declares an empty class with no fields or methods.
 */
package com.zalsatec.module.me.bean;

public class StatuBean {

}
