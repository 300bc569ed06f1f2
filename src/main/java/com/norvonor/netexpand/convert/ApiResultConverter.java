/*
 * Turns a Retrofit response body into a typed value with a Gson TypeAdapter, streaming the JSON
 * from the body's character stream. A null parse result is rejected. When the value is an
 * ApiResult, its status is checked with ResultChecker, so a code that check does not accept
 * surfaces as an UnknownServiceException carrying the server message.
 */
package com.norvonor.netexpand.convert;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import com.norvonor.netexpand.model.ApiResult;
import com.norvonor.netexpand.result.ResultChecker;

import java.io.IOException;
import java.net.UnknownServiceException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ApiResultConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;


    ApiResultConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(@NonNull ResponseBody value) throws IOException {
        if (adapter != null && gson != null) {
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            try {
                T result = adapter.read(jsonReader);

                // A JSON null is reported as an error rather than handed back to Retrofit.
                if (result == null) {
                    throw new UnknownServiceException("server back data is null");
                }

                if (result instanceof ApiResult) {
                    ApiResult apiResult = (ApiResult) result;
                    // Example: status 2000 with no statusInfo fails the check and throws with the
                    // text "unknow error".
                    if (!ResultChecker.isSuccess(apiResult)) {
                        throw new UnknownServiceException(((ApiResult<?>) result).getMsg() == null ? "unknow error" : ((ApiResult<?>) result).getMsg());
                    }
                }
                return result;
            } finally {
                // Closed in finally so the body is released whether reading succeeds or throws.
                value.close();
            }
        }
        return null;
    }
}
