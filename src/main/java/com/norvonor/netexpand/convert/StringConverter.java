/*
 * Returns the whole response body as one String, cast unchecked to T, so T must be String.
 */
package com.norvonor.netexpand.convert;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class StringConverter<T> implements Converter<ResponseBody, T> {
    @Override
    public T convert(@NonNull ResponseBody value) throws IOException {
        return (T) value.string();
    }
}
