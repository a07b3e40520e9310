/*
 * Declares an HTTP request that runs through execute(), with or without a Parameter.
 */
package com.zalsatec.classes.genneral.http;

import com.cn.org.framework.classes.http.bean.Parameter;

public interface IOKHttp {

    void execute();

    void execute(Parameter parameter);
}
