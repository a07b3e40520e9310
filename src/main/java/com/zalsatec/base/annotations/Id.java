/*
 * Runtime field annotation holding a view id; BaseFragment sets the field to the view with this id
 * and matches clicks against it.
 */
package com.zalsatec.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description:资源id
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
    public int value() default 0;
}
