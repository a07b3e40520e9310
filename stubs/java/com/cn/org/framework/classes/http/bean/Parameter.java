/* Stand-in for the in-house framework com.cn.org.framework: everything one request needs (address, id, method, headers, body, answer filter, listener). */
package com.cn.org.framework.classes.http.bean;

import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.filter.JSONFilter;
import com.cn.org.framework.classes.filter.RequestFilter;
import com.cn.org.framework.classes.http.abstracts.INetWorkAbstract;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Parameter {
    private String url;
    private int id;
    private AppBaseConfig.Method method = AppBaseConfig.Method.POST;
    private Class<?> beanClass = String.class;
    private JSONFilter jsonFilter;
    private RequestFilter paramFilter;
    private INetWorkAbstract netWorkAbstract;
    /** A JSON body; when set, POST/PUT/DELETE send it instead of the form parameters. */
    private String content;
    /** Whether the request may go out (there is a network). */
    private boolean netWorkTag = true;
    private final List<HeadParameter> headParameter = new ArrayList<>();
    private final List<BodyParameter> bodyParameter = new ArrayList<>();

    public void addBodyParameter(String key, String value) {
        BodyParameter body = new BodyParameter();
        body.key = key;
        body.value = value;
        bodyParameter.add(body);
    }

    public void addHeadParameter(String key, String value) {
        HeadParameter head = new HeadParameter();
        head.key = key;
        head.value = value;
        headParameter.add(head);
    }

    /** The address with the body parameters appended as its query, as a GET sends them. */
    public String handlerUrl() {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') < 0 ? '?' : '&';
        try {
            for (BodyParameter body : bodyParameter) {
                sb.append(sep).append(URLEncoder.encode(body.key, "UTF-8")).append('=')
                        .append(body.value == null ? "" : URLEncoder.encode(body.value, "UTF-8"));
                sep = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public AppBaseConfig.Method getMethod() {
        return method;
    }

    public void setMethod(AppBaseConfig.Method method) {
        this.method = method;
    }

    public Class<?> getBeanClass() {
        return beanClass;
    }

    public void setBeanClass(Class<?> beanClass) {
        this.beanClass = beanClass;
    }

    public JSONFilter getJSONFilter() {
        return jsonFilter;
    }

    public void setJSONFilter(JSONFilter jsonFilter) {
        this.jsonFilter = jsonFilter;
    }

    public RequestFilter getParamFilter() {
        return paramFilter;
    }

    public void setParamFilter(RequestFilter paramFilter) {
        this.paramFilter = paramFilter;
    }

    public INetWorkAbstract getNetWorkAbstract() {
        return netWorkAbstract;
    }

    public void setNetWorkAbstract(INetWorkAbstract netWorkAbstract) {
        this.netWorkAbstract = netWorkAbstract;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getnetWorkTag() {
        return netWorkTag;
    }

    public void setnetWorkTag(boolean netWorkTag) {
        this.netWorkTag = netWorkTag;
    }

    public List<HeadParameter> getHeadParameter() {
        return headParameter;
    }

    public List<BodyParameter> getBodyParameter() {
        return bodyParameter;
    }
}
