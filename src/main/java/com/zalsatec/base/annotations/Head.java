/*
 * Runtime type annotation whose int value is the layout resource BaseFragment inflates into its
 * title ViewStub.
 */
package com.zalsatec.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description:頭布局注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Head {
    int value() default 0;
}
