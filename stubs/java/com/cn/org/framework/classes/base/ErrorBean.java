/* Stand-in for the in-house framework com.cn.org.framework: a failed request's code and message. */
package com.cn.org.framework.classes.base;

public class ErrorBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
