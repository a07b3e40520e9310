/* Stand-in for the in-house framework com.cn.org.framework: marks a field that holds a request address rather than a view (the base classes skip it when binding views). */
package com.cn.org.framework.classes.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HttpRespon {}
