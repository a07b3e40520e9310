/*
 * Handles responses whose payload is a JSON array, found either at data or at data.<fieldName>,
 * and decodes it with Gson into a List of resultType for onSuccess. onSuccessJson is an optional
 * hook that receives the whole response object before the list is decoded.
 */
package com.zalsatec.basic.data.http.observer;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalsatec.basic.data.http.helper.ListFromObject;
import com.zalsatec.basic.utils.MLog;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ListObserver<T> extends AbstractObserver<T> {

    /**
     * Null unless set by the first constructor; when empty or null the array is read straight from
     * data.
     */
    String fieldName;

    public ListObserver(@Nullable String interfaceName, String fieldName, Class<T> resultType) {
        super(interfaceName, resultType);
        this.fieldName = fieldName;
    }

    public ListObserver(@Nullable String interfaceName, Class<T> resultType) {
        super(interfaceName, resultType);
    }

    public ListObserver(@Nullable String interfaceName) {
        super(interfaceName);
    }

    @Override
    protected void handleResponse(JSONObject jsonObject) throws Exception {
        MLog.d("json_analysis", "handleResponse:" + jsonObject.toString());
        int code = jsonObject.getInt("code");
        String message = jsonObject.getString("message");
        JSONArray jsonArray = null;
        // The array is extracted before the code is checked, so a failure response without that
        // array reports an empty error instead of its message.
        try {
            if (TextUtils.isEmpty(fieldName)) {
                jsonArray = jsonObject.getJSONArray("data");
            } else {
                jsonArray = jsonObject.getJSONObject("data").getJSONArray(fieldName);
            }
            MLog.d("json_analysis", "JSONArray data:" + jsonArray.toString());
        } catch (Exception e) {
            onErrorCode("");
            return;
        }

        if (code != SUCCESS) {
            onErrorCode(message);
        } else {
            onSuccessJson(jsonObject);
            parseListResponse(jsonArray);
        }
    }

    private void parseListResponse(JSONArray jsonArray) {
        try {
            // Without a result type nothing is decoded and onSuccess gets null.
            if (resultType == null) {
                onSuccess(null);
            } else {
                Type type = new ListFromObject(resultType);
                List<T> resultList = (List<T>) gson.fromJson(jsonArray.toString(), type);
                if (resultList != null) {
                    onSuccess(resultList);
                } else {
                    onError(new Throwable("json parse error"));
                }
            }

        } catch (Exception e) {
            // Also catches exceptions from onSuccess; the wrapping plain Throwable falls to the
            // generic "链接异常:" message in onError.
            onError(new Throwable(e));
        }
    }

    protected void onSuccessJson(JSONObject json) {

    }

    protected abstract void onSuccess(List<T> resultList);
}
