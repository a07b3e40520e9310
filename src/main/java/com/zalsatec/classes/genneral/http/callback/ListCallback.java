/*
 * Turns an HTTP response into a List and forwards the lifecycle to an INetWorkAbstract listener.
 * parseNetworkResponse reads the body, cleans it with JSONUtil.handlerJSON, parses it as a JSON
 * object, optionally narrows it with the JSONFilter, and deserializes it with Gson. Every failure
 * there sets errs and returns null; onResponse checks errs first and routes to onFalue, otherwise
 * it wraps the list in a ResponseBean for onCall.
 */
package com.zalsatec.classes.genneral.http.callback;

import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.filter.JSONFilter;
import com.cn.org.framework.classes.http.abstracts.INetWorkAbstract;
import com.cn.org.framework.classes.http.callback.Callback;
import com.cn.org.framework.classes.utils.JSONUtil;
import com.cn.org.framework.classes.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ListCallback<T> extends Callback<List<T>> {
    private INetWorkAbstract netWorkAbstract;
    /**
     * Parsing failure, carrying code 10001, 10002 or 10003; it stays null unless
     * parseNetworkResponse set it, and onError passes it on as it is.
     */
    private ErrorBean errs;
    private JSONFilter JSONFilter;
    private Class<T> cls;
    public ListCallback(INetWorkAbstract netWorkAbstract,JSONFilter JSONFilter, Class<T> cls) {
        super(netWorkAbstract);
        this.JSONFilter = JSONFilter;
        this.netWorkAbstract = netWorkAbstract;
        this.cls = cls;
    }

    @Override
    public List<T> parseNetworkResponse(Response response, int id) {
        try {
            String orString = response.body().string();
            // An empty body fails with 10003 before any JSON parsing.
            if (StringUtil.getInstance().isEmpty(orString)){
                errs = new ErrorBean();
                errs.setCode(10003);
                return null;
            }
            String str = JSONUtil.handlerJSON(orString);
            // The cleaned text must be a JSON object; anything else throws and the outer catch
            // records 10003.
            JSONObject jsonObject = new JSONObject(str);
            // For String elements the filtered text, or the cleaned text when there is no filter,
            // must be a JSON array of strings.
            if (cls == String.class) {
                //如果是string 对象
                if (JSONFilter != null){
                    // The request id is passed to the filter.
                    str = JSONFilter.filter(jsonObject,id);
                }
                try {
                    List<String> list = new Gson().fromJson(str,new TypeToken<List<String>>(){}.getType());
                    return (List<T>) list;
                }catch (Exception e){
                    errs = new ErrorBean();
                    errs.setCode(10003);
                    e.printStackTrace();
                    return null;
                }
            }

            // Other element types are read from cls's first generic interface, whose first type
            // argument becomes the Gson target; the result is cast to the list unchecked.
            Type[] types = cls.getGenericInterfaces();
            if (types.length == 0){
                errs = new ErrorBean();
                errs.setCode(10001);
                return null;
            }

            ParameterizedType parameterizedType = (ParameterizedType)types[0];
            Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
            if (actualTypeArguments.length == 0){
                errs = new ErrorBean();
                errs.setCode(10002);
                return null;
            }

            Type ptype = actualTypeArguments[0];
            try {
                // Without a filter the full cleaned text is deserialized.
                str = JSONFilter != null ? JSONFilter.filter(jsonObject,id) : str;
                return new Gson().fromJson(str, ptype);
            }catch (Exception e){
                errs = new ErrorBean();
                errs.setCode(10003);
                e.printStackTrace();
                return  null;
            }
        } catch (Exception e) {
            errs = new ErrorBean();
            errs.setCode(10003);
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (netWorkAbstract != null){
            // The stack trace is printed only when a listener exists.
            e.printStackTrace();
            netWorkAbstract.onFalue(id,errs);
        }
    }

    @Override
    public void onResponse(List response, int id) {
        if (netWorkAbstract != null) {
            if (errs != null) {
                netWorkAbstract.onFalue(id,  errs);
                return;
            }
            ResponseBean<List> responseBean = new ResponseBean<List>();
            responseBean.setId(id);
            responseBean.setBean(response);
            netWorkAbstract.onCall(responseBean);
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request,id);
        if (netWorkAbstract != null)
            netWorkAbstract.onBefore(id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (netWorkAbstract != null)
            netWorkAbstract.onAfter(id);
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
        if (netWorkAbstract != null)
            netWorkAbstract.inProgress(progress, total, id);
    }
}
