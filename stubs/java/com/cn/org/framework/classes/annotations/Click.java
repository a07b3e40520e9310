/* Stand-in for the in-house framework com.cn.org.framework: marks a view field whose clicks the screen's base class hands to the screen. */
package com.cn.org.framework.classes.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Click {}
