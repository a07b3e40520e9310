/*
 * Handles responses whose payload is a single JSON object at data or at data.<fieldName>, decoding
 * it with Gson into resultType for onSuccess. Long and String result types are read straight from
 * data instead. onSuccessJson is an optional hook that receives the data object, not the whole
 * response, before the field lookup and decoding.
 */
package com.zalsatec.basic.data.http.observer;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalsatec.basic.utils.MLog;

import org.json.JSONObject;

public abstract class ObjectObserver<T> extends AbstractObserver<T> {

    private String fieldName;
    /**
     * Copy of the name kept for the log lines in handleResponse; parseObjectResponse logs
     * mInterfaceName instead.
     */
    private String interfaceName;

    public ObjectObserver(@Nullable String interfaceName, String fieldName, Class<T> resultType) {
        super(interfaceName, resultType);
        this.fieldName = fieldName;
        this.interfaceName = interfaceName;
    }

    public ObjectObserver(@Nullable String interfaceName, Class<T> resultType) {
        super(interfaceName, resultType);
        this.interfaceName = interfaceName;
    }

    public ObjectObserver(@Nullable String interfaceName) {
        super(interfaceName);
        this.interfaceName = interfaceName;
    }

    @Override
    protected void handleResponse(JSONObject jsonObject) throws Exception {
        MLog.d("json_analysis", interfaceName + " handleResponse jsonObject:" + jsonObject.toString());
        int code = jsonObject.getInt("code");
        MLog.d("json_analysis", interfaceName + " handleResponse code:" + code);
        String message = jsonObject.getString("message");
        MLog.d("json_analysis", interfaceName + " handleResponse message:" + message);
        // The Long and String cases return before the code check, so onSuccess runs even when code
        // is not SUCCESS; a missing data value, or one getLong cannot convert, throws and ends in
        // the parse error.
        if (resultType != null && resultType.equals(Long.class)) {
            MLog.d("json_analysis", interfaceName + "Long");
            T t = (T) (Long) jsonObject.getLong("data");
            onSuccess(t);
            return;
        }
        if (resultType != null && resultType.equals(String.class)) {
            MLog.d("json_analysis", interfaceName + "String");
            T t = (T) jsonObject.getString("data");
            onSuccess(t);
            return;
        }
        if (code != SUCCESS) {
            onErrorCode(message);
        } else {
            JSONObject dataObject = null;
            if (TextUtils.isEmpty(fieldName)) {
                dataObject = jsonObject.getJSONObject("data");
                onSuccessJson(dataObject);
            } else {
                dataObject = jsonObject.getJSONObject("data");
                onSuccessJson(dataObject);
                // The hook sees the full data object; only the decoded value is narrowed to
                // data.<fieldName>.
                dataObject = dataObject.getJSONObject(fieldName);
            }
            parseObjectResponse(dataObject);
        }
    }

    protected void onSuccessJson(JSONObject json) {

    }

    /**
     * Protected so subclasses can replace the decoding; a null Gson result and any exception,
     * including one from onSuccess, go to onError as a plain Throwable, which becomes the generic
     * "链接异常:" message.
     */
    protected void parseObjectResponse(JSONObject jsonObject) {
        try {
            if (resultType == null) {
                onSuccess(null);
            } else {
                T result = gson.fromJson(jsonObject.toString(), resultType);
                MLog.d("ObjectObserver", "result：" + result);
                if (result != null) {
                    onSuccess(result);
                } else {
                    MLog.d("ObjectObserver", "result：" + result);
                    onError(new Throwable("json parse error"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e("ObjectObserver", mInterfaceName + "   Exception:" + e.getMessage());
            onError(new Throwable(e));
        }
    }

    protected abstract void onSuccess(@Nullable T t);

    @Override
    protected abstract void onErrorCode(String error);


}
