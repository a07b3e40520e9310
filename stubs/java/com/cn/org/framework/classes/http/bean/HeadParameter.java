/* Stand-in for the in-house framework com.cn.org.framework: one header of a request. */
package com.cn.org.framework.classes.http.bean;

public class HeadParameter {
    public String key;
    public String value;
}
