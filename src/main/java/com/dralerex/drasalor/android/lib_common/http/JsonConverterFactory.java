/*
 * Adapts Retrofit bodies to and from JSON by delegating both directions to a GsonConverterFactory
 * that uses the Gson from GsonProvider.
 */
package com.dralerex.drasalor.android.lib_common.http;

import com.dralerex.drasalor.android.lib_common.base.GsonProvider;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 用共用的 Gson 把响应解析成接口声明的类型，请求体写成 JSON。
 */
public class JsonConverterFactory extends Converter.Factory {

    /**
     * Created once per factory instance, so the shared Gson's adapters and settings apply to every
     * body it converts.
     */
    private final GsonConverterFactory gsonFactory = GsonConverterFactory.create(GsonProvider.getGson());

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // GsonConverterFactory accepts any type. Once this factory is registered, Retrofit does
        // not consult converter factories added after it for body types.
        return gsonFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
