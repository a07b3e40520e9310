/*
 * Adds one header parameter with key "apikey" to the header list handed to filter, and leaves the
 * body parameters untouched.
 */
package com.zalsatec.classes.genneral.filter;

import com.cn.org.framework.classes.filter.RequestFilter;
import com.cn.org.framework.classes.http.bean.BodyParameter;
import com.cn.org.framework.classes.http.bean.HeadParameter;

import java.util.List;

public class ParameterFilter extends RequestFilter {
    @Override
    public void filter(List<HeadParameter> headParameterList, List<BodyParameter> bodyParameters) {
        //为请求添加一个公共默认的参数配置，所有的请求加上该公参
        HeadParameter appkey = new HeadParameter();
        appkey.key = "apikey";
        appkey.value = "aaaa";
        // headParameterList must be non-null and accept additions. Each call appends a new entry,
        // so filtering the same list twice leaves two apikey headers.
        headParameterList.add(appkey);
    }

}
