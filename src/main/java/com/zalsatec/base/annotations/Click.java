/*
 * Runtime field annotation naming a View-taking method that BaseFragment looks up for clicks;
 * defaults to onClick.
 */
package com.zalsatec.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description:点击事件注解
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Click {
    String value() default "onClick";
}
