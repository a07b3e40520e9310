/*
 * Turns annotated request-address fields of a concrete presenter into Parameters by reflection and
 * receives the network callbacks for them. The base callbacks do nothing except onFalue, which
 * passes every non-null error to StateCodeHandlerUtils, so a subclass that overrides it keeps that
 * step by calling super. Subclasses must also supply showEmptyView and showErrorMsg.
 */
package com.zalsatec.classes.genneral.base;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.http.abstracts.INetWorkAbstract;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.zalsatec.classes.genneral.utils.StateCodeHandlerUtils;
import com.zalsatec.config.AppConfig;

import java.lang.reflect.Field;

/**
 * Base of the presenters that send their requests through OKHttpImple. A presenter declares one
 * String field per request, for example
 * <pre>
 * &#64;Filter(MJFilter.class) &#64;HttpRespon &#64;Id(1000) &#64;Method(AppBaseConfig.Method.POST)
 * private String detail_URL = "/api.php";
 * </pre>
 * and getParameter(1000, this) turns that field into the request's Parameter; the answers come
 * back to onBefore, onCall or onFalue, then onAfter, with the request id.
 */
public abstract class BasePresenterCompl implements INetWorkAbstract {

    /**
     * The Parameter of the request-address field marked &#64;HttpRespon &#64;Id(id): its address
     * (a relative one is put after AppConfig.baseURL, the app's host), id, &#64;Method (POST when
     * absent) and &#64;Filter, with netWorkAbstract to be told the outcome. Without such a field the
     * Parameter has id -1 and an empty address, so OKHttpImple reports it to onFalue and onAfter
     * without sending anything.
     */
    public Parameter getParameter(int id, INetWorkAbstract netWorkAbstract) {
        Parameter parameter = new Parameter();
        parameter.setId(-1);
        parameter.setUrl("");
        parameter.setNetWorkAbstract(netWorkAbstract);
        // Only fields declared by the concrete class are searched, and the first field with the id
        // and @HttpRespon wins. A field with the id but without @HttpRespon is passed over.
        for (Field field : getClass().getDeclaredFields()) {
            Id fieldId = field.getAnnotation(Id.class);
            if (fieldId == null || fieldId.value() != id || !field.isAnnotationPresent(HttpRespon.class)) {
                continue;
            }
            try {
                field.setAccessible(true);
                String url = (String) field.get(this);
                // Example: "/api.php" becomes AppConfig.baseURL followed by "/api.php". An address
                // already starting with http is kept as it is, and a null field stays null.
                if (url != null && !url.startsWith("http")) {
                    url = AppConfig.baseURL + url;
                }
                parameter.setUrl(url);
                Method method = field.getAnnotation(Method.class);
                if (method != null) {
                    parameter.setMethod(method.value());
                }
                Filter filter = field.getAnnotation(Filter.class);
                if (filter != null) {
                    // The filter class is made through its no-argument constructor. If that cannot
                    // be done, or the field cannot be read, the IllegalStateException names the
                    // field.
                    parameter.setJSONFilter(filter.value().newInstance());
                }
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IllegalStateException("请求配置错误:" + field.getName(), e);
            }
            parameter.setId(id);
            break;
        }
        return parameter;
    }

    /**
     * 请求成功，responseBean.getId()为请求id
     */
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
    }

    /**
     * 请求失败，服务器返回的状态码统一交给StateCodeHandlerUtils
     */
    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        // errorBean may be null, as for a request that never went out, and is then not handed on.
        if (errorBean != null) {
            StateCodeHandlerUtils.stateCodeHandler(errorBean);
        }
    }

    @Override
    public void onBefore(int id) {
    }

    @Override
    public void onAfter(int id) {
    }

    @Override
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Both are declared for subclasses; BasePresenter supplies empty versions.
     */
    public abstract void showEmptyView(int id);

    public abstract void showErrorMsg(int id, ErrorBean errorBean);
}
