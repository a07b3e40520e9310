/* Stand-in for the in-house framework com.cn.org.framework: the JSONFilter that checks and unwraps the answers of a request-address field. */
package com.cn.org.framework.classes.annotations;

import com.cn.org.framework.classes.filter.JSONFilter;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Filter {
    Class<? extends JSONFilter> value();
}
