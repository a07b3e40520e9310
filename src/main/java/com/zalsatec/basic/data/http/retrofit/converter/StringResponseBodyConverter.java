/*
 * Turns a Retrofit response body into its full text, closing the body afterwards even when reading
 * throws.
 */
package com.zalsatec.basic.data.http.retrofit.converter;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseBodyConverter implements Converter<ResponseBody, String> {

    @Override
    public String convert(@NonNull ResponseBody value) throws IOException {
        try {
            return value.string();
        } finally {
            value.close();
        }
    }
}
