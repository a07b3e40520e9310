/*
 * Runtime field annotation carrying an array of classes, which defaults to a single Object.class
 * entry.
 */
package com.zalsatec.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Filter {
    Class<?>[] value() default Object.class;
}
