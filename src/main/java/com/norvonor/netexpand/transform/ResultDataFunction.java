/*
 * Extracts the data of an ApiResult that ResultChecker judges successful, and returns null for a
 * failed or null result.
 */
package com.norvonor.netexpand.transform;

import com.norvonor.netexpand.model.ApiResult;
import com.norvonor.netexpand.result.ResultChecker;

import io.reactivex.functions.Function;

public class ResultDataFunction<T> implements Function<ApiResult<T>, T> {
    @Override
    public T apply(ApiResult<T> response) throws Exception {
        if (ResultChecker.isSuccess(response)) {
            return (T) response.getData();
        } else {
            return null;
        }
    }
}
