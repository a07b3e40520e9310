/*
 * Holds a static method that takes an ErrorBean carrying a status code returned by the server.
 */
package com.zalsatec.classes.genneral.utils;

import com.cn.org.framework.classes.base.ErrorBean;

/**
 * StateCodeHandlerUtils.java
 * <p/>
 * 统一进行服务器返回状态码处理
 *
 */
public class StateCodeHandlerUtils {

    public static void stateCodeHandler(ErrorBean error) {

    }
}
