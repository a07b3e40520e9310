/* Stand-in for the in-house framework com.cn.org.framework: changes a request's headers and body before it is sent. */
package com.cn.org.framework.classes.filter;

import com.cn.org.framework.classes.http.bean.BodyParameter;
import com.cn.org.framework.classes.http.bean.HeadParameter;

import java.util.List;

public abstract class RequestFilter {

    public abstract void filter(List<HeadParameter> headParameterList, List<BodyParameter> bodyParameters);
}
