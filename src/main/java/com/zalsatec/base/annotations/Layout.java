/*
 * Runtime type annotation whose int value is the layout resource BaseFragment inflates into its
 * content ViewStub; defaults to 0.
 */
package com.zalsatec.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description:布局注解
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface Layout {
    public int value() default 0;
}
