package com.videogo.http.core.adapter.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads the API's JSON responses into their beans and writes @Body beans as JSON, with Gson.
 */
public final class EzvizGsonConverterFactory extends Converter.Factory {

    private final GsonConverterFactory mDelegate;

    private EzvizGsonConverterFactory(Gson gson) {
        mDelegate = GsonConverterFactory.create(gson);
    }

    public static EzvizGsonConverterFactory create() {
        return create(new Gson());
    }

    public static EzvizGsonConverterFactory create(Gson gson) {
        return new EzvizGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return mDelegate.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        return mDelegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
