/*
 * Maps a raw response body to an ApiResult: it reads the body as text, pulls status, statusInfo
 * and data with org.json, then turns the data text into the requested type. Failures never throw
 * out of apply. They come back as an ApiResult with code -1, which the downstream transformer
 * rejects.
 */
package com.norvonor.netexpand.transform;

import android.text.TextUtils;

import com.norvonor.netexpand.model.ApiResult;
import com.dralerex.drasalor.android.lib_common.base.GsonProvider;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResultParser<T> implements Function<ResponseBody, ApiResult<T>> {
    protected Type type;

    public ApiResultParser(Type type) {
        this.type = type;
    }

    /**
     * Returns null for empty text. An absent key leaves its field untouched, so a missing status
     * keeps the -1 set by apply. data is taken as text whether the JSON holds a string, object or
     * array.
     */
    private ApiResult parseJson(String json, ApiResult apiResult) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("status")) {
            int code = jsonObject.getInt("status");
            apiResult.setCode(code);
        }
        if (jsonObject.has("data")) {
            String data = jsonObject.getString("data");
            apiResult.setData(data);
        }
        if (jsonObject.has("statusInfo")) {
            String msg = jsonObject.getString("statusInfo");
            apiResult.setMsg(msg);
        }

        return apiResult;
    }

    @Override
    public ApiResult<T> apply(ResponseBody responseBody) throws Exception {
        ApiResult apiResult = new ApiResult<>();
        apiResult.setCode(-1);//初始化code-1
        try {
            ApiResult result;
            String json = responseBody.string();
            result = parseJson(json, apiResult);
            if (result == null) {
                apiResult.setMsg("json is null");
                return apiResult;
            }
            if (result.getData() != null) {
                // A String target keeps the raw data text; any other type is parsed from that text
                // with the shared Gson.
                if (type.equals(String.class)) {
                    result.setData(result.getData());
                } else {
                    result.setData(GsonProvider.getGson().fromJson(result.getData().toString(), type));
                }
            } else {
                // Only the message changes here and the parsed status is kept, so a 1000 reply
                // with no data still passes the code check downstream.
                result.setMsg("ApiResult's data is null");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            apiResult.setCode(-1);
            apiResult.setMsg(e.getMessage());
            return apiResult;
        } finally {
            // Closes the body on every path, including the early returns.
            responseBody.close();
        }

    }
}
