/*
 * Hand-built ParameterizedType describing a List of the given class, so a parser such as Gson can
 * be given the element type at runtime; new ListFromObject(User.class) stands for List<User>.
 */
package com.zalsatec.basic.data.http.helper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 运行时构造 List&lt;clazz&gt; 的 Type，供 Gson 解析列表.
 */
public class ListFromObject implements ParameterizedType {

    private final Class<?> clazz;

    public ListFromObject(Class<?> clazz) {
        this.clazz = clazz;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{clazz};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        // No owner type, since List is a top-level type.
        return null;
    }
}
