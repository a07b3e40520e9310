/* Stand-in for the in-house framework com.cn.org.framework: one parsed answer with the id of the request it answers. */
package com.cn.org.framework.classes.base;

public class ResponseBean<T> {
    private T bean;
    private int id;

    public T getBean() {
        return bean;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
