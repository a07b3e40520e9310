/*
 * Retrofit converter factory that claims only the String response type and hands that body to
 * StringResponseBodyConverter.
 */
package com.zalsatec.basic.data.http.retrofit.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 把响应体原样转成 String；其它类型交回 Retrofit（ResponseBody 由内置转换器处理）.
 */
public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    private StringConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // An identity check on the class, so a declared return type of exactly String matches and
        // every other type reaches the null below.
        if (type == String.class) {
            return new StringResponseBodyConverter();
        }
        return null;
    }
}
