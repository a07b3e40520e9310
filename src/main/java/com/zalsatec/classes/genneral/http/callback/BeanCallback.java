/*
 * Adapts the GenericsCallback lifecycle to an INetWorkAbstract listener and supplies a
 * serializator that unwraps the response, lets the JSONFilter detect a server error, and converts
 * the payload with Gson. The errorBean field links the two halves: transform and its helpers set
 * it on any failure and return null, and onResponse then reports onFalue instead of onCall.
 * onError reuses an errorBean already set by parsing, or builds one from the exception message.
 * Each lifecycle hook reaches the listener only when it is non-null.
 */
package com.zalsatec.classes.genneral.http.callback;

import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.filter.JSONFilter;
import com.cn.org.framework.classes.http.abstracts.INetWorkAbstract;
import com.cn.org.framework.classes.http.callback.GenericsCallback;
import com.cn.org.framework.classes.http.callback.IGenericsSerializator;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class BeanCallback<T> extends GenericsCallback<T> {
    private INetWorkAbstract netWorkAbstract;
    /**
     * Failure recorded by the serializator and read afterwards by onResponse and onError; once
     * non-null, a response is reported through onFalue rather than onCall.
     */
    private ErrorBean errorBean;
    public BeanCallback(INetWorkAbstract netWorkAbstract,JSONFilter JSONFilter, Class<T> cls) {
        super(cls,JSONFilter);
        this.netWorkAbstract = netWorkAbstract;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        if (netWorkAbstract != null){
            // An errorBean left by parsing is kept as is, so its code is reported and the
            // exception message is not added to it.
            if (errorBean == null) {
                errorBean = new ErrorBean();
                errorBean.setMessage(e.getMessage());
            }
            netWorkAbstract.onFalue(i, errorBean);
        }
        e.printStackTrace();
    }

    @Override
    public void onResponse(T data, int i) {
        if (netWorkAbstract != null) {
            // Parsing stored a failure and transform returned null, so the listener gets onFalue
            // instead of a bean holding null.
            if (errorBean != null) {
                netWorkAbstract.onFalue(i,  errorBean);
                return;
            }

            ResponseBean<T> responseBean = new ResponseBean<T>();
            responseBean.setBean(data);
            responseBean.setId(i);
            netWorkAbstract.onCall(responseBean);
        }
    }

    @Override
    public void onAfter(int i) {
        super.onAfter(i);
        if (netWorkAbstract != null)
            netWorkAbstract.onAfter(i);
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (netWorkAbstract != null)
            netWorkAbstract.onBefore(id);
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
        if (netWorkAbstract != null)
            netWorkAbstract.inProgress(progress, total, id);
    }

    @Override
    public IGenericsSerializator getGenericsSerializator() {
        return new IGenericsSerializator() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T transform(String response, Class<T> classOfT, JSONFilter JSONFilter, int id) {
                try {
                    JsonParser jsonParser = new JsonParser();
                    // The body must be a JSON string whose content is itself JSON object text; a
                    // plain object body makes getAsString throw, which lands in the catch below
                    // with code 10003.
                    String json = jsonParser.parse(response).getAsString();
                    JSONObject jsonObject = new JSONObject(json);
                    if (JSONFilter != null){
                        // The filter's result replaces errorBean, so a non-null result marks a
                        // server-side error and skips conversion.
                        errorBean = JSONFilter.filterErr(jsonObject);
                    }
                    if (errorBean == null){
                        return handlerJson(classOfT,response,jsonObject,JSONFilter);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    errorBean = new ErrorBean();
                    errorBean.setCode(10003);
                }
                // Reached whenever errorBean is set, either by the filter or by the catch.
                return null;
            }

            private <T> T handlerJson(Class<T> classOfT, String response, JSONObject jsonObject, JSONFilter JSONFilter){
                try {
                    // For String targets the result is the filter's output when a filter exists,
                    // otherwise the raw response text.
                    if (classOfT == String.class) {
                        //如果是string 对象
                        if (JSONFilter != null){
                            String str = JSONFilter.filter(jsonObject,16842960);
                            return (T)str;
                        }
                        return (T) response;
                    }
                    return handlerTypes(classOfT,jsonObject,JSONFilter,response);
                }catch (Exception e){
                    e.printStackTrace();
                    errorBean = new ErrorBean();
                    errorBean.setCode(10003);
                    return null;
                }
            }

            //通用处理器
            private <T> T handlerTypes(Class<T> cls,  JSONObject jsonObject, JSONFilter JSONFilter, String response){
                // The Gson target is not cls itself but the first type argument of its first
                // generic interface: for a class implementing Foo<Item>, the result is an Item.
                Type[] types = cls.getGenericInterfaces();
                if (types.length == 0){
                    errorBean = new ErrorBean();
                    errorBean.setCode(10001);
                    return null;
                }

                // A first interface that is not parameterized throws ClassCastException here,
                // which handlerJson catches and records as 10003.
                ParameterizedType parameterizedType = (ParameterizedType)types[0];
                Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                if (actualTypeArguments.length == 0){
                    errorBean = new ErrorBean();
                    errorBean.setCode(10002);
                    return null;
                }

                Type ptype = actualTypeArguments[0];
                // A String type argument is rejected with code 10005 rather than parsed by Gson.
                if (ptype == String.class){
                    errorBean = new ErrorBean();
                    errorBean.setCode(10005);
                    return null;
                }

                try {
                    // Without a filter the whole object, re-serialized by toString, is handed to
                    // Gson.
                    String str = JSONFilter != null ? JSONFilter.filter(jsonObject,16842960) : jsonObject.toString();
                    return new Gson().fromJson(str, ptype);
                } catch (Exception e) {
                    errorBean = new ErrorBean();
                    errorBean.setCode(10003);
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }
}
