/*
 * Runtime field annotation giving the class a JSON response maps to, String by default;
 * BaseFragment skips view binding for fields that carry it.
 */
package com.zalsatec.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @ClassName: HttpRespon
 * @Description: 接口返回json数据注解，注解值为json对应的类类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HttpRespon {
    public Class<?> value() default String.class;
}
