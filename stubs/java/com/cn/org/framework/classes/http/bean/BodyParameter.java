/* Stand-in for the in-house framework com.cn.org.framework: one body (form) parameter of a request. */
package com.cn.org.framework.classes.http.bean;

public class BodyParameter {
    public String key;
    public String value;
}
