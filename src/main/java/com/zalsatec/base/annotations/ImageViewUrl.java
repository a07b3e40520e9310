/*
 * Runtime field annotation carrying a string value that defaults to empty, placed on image-loading
 * view fields.
 */
package com.zalsatec.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description:对于加载图片的ImageView进行注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ImageViewUrl {
    public String value() default "";
}
