/* Stand-in for the in-house framework com.cn.org.framework: a view id to bind the field to, or on a request-address field the request id that getParameter is asked for. */
package com.cn.org.framework.classes.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
    int value();
}
