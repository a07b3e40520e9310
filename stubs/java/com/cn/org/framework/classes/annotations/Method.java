/* Stand-in for the in-house framework com.cn.org.framework: the HTTP method of a request-address field. */
package com.cn.org.framework.classes.annotations;

import com.cn.org.framework.classes.config.AppBaseConfig;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Method {
    AppBaseConfig.Method value();
}
