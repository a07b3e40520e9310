/* Stand-in for the in-house framework com.cn.org.framework: string checks. */
package com.cn.org.framework.classes.utils;

public class StringUtil {
    private static final StringUtil INSTANCE = new StringUtil();

    public static StringUtil getInstance() {
        return INSTANCE;
    }

    /** True for null or "". */
    public boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
