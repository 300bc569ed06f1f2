/*
 * Requests skip, weight, app and OTA data through api and publishes each result to a LiveData for
 * observers. Each request method hands launchWithFailure a block that awaits an api call returning
 * a raw ResponseBody. The block then passes that body to parseResponseBody with a type token
 * matching the expected BaseBean payload. parseResponseBody throws a ServerException on any status
 * other than 1000, and errorLiveData is passed to launchWithFailure alongside the block.
 */
package com.sl.module_bleskip.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dralerex.drasalor.android.module_main.bean.AppBean
import com.sl.module_bleskip.bean.CheckWeightBean
import com.sl.module_bleskip.bean.LastSkipBean
import com.sl.module_bleskip.bean.OtaBean
import com.sl.module_bleskip.bean.TodaySkipBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.view_model.LiveDataBus
import okhttp3.ResponseBody
import org.json.JSONObject
import java.lang.reflect.Type

class SkipHomeViewModel : BaseViewModel() {

    /**
     * The same instance is passed to every launchWithFailure call below; how failures reach it is
     * decided inside launchWithFailure.
     */
    val errorLiveData = MutableLiveData<ServerException>()
    /**
     * Both weight requests write here, so it holds whichever response was assigned most recently.
     */
    val weightLiveData = MutableLiveData<CheckWeightBean>()
    /**
     * These come from LiveDataBus rather than being created locally; each is typed to the payload
     * its request method parses.
     */
    val lastSkipLiveData = LiveDataBus.getInstance().StickyLiveData<LastSkipBean>("StickyLiveData")
    val todaySkipLiveData = LiveDataBus.getInstance().StickyLiveData<TodaySkipBean>("StickyLiveData")
    val listLiveData = LiveDataBus.getInstance().StickyLiveData<String>("StickyLiveData")
    val countLiveData = LiveDataBus.getInstance().StickyLiveData<Int>("StickyLiveData")
    val appLiveData = LiveDataBus.getInstance().StickyLiveData<AppBean>("StickyLiveData")
    val otaLiveData = LiveDataBus.getInstance().StickyLiveData<OtaBean>("StickyLiveData")

    /**
     * Assigns the parsed CheckWeightBean to weightLiveData, or null when the payload has no data.
     */
    fun requestWeightByPhone(mobilePhone: String?) {
        launchWithFailure(
            {
                weightLiveData.value =
                    parseResponseBody(api.checkMobilePhone(mobilePhone).await(), WeightPhoneTypeToken().type)
            },
            true,
            errorLiveData
        )
    }

    /**
     * Follows the same flow as the phone lookup, with a different endpoint and a token of the same
     * shape.
     */
    fun requestWeightByUser(userId: String?, userType: Int?) {
        launchWithFailure(
            {
                weightLiveData.value =
                    parseResponseBody(api.checkWeight(userId, userType).await(), WeightUserTypeToken().type)
            },
            true,
            errorLiveData
        )
    }

    /**
     * Unlike the other requests, this passes false as the second argument to launchWithFailure.
     */
    fun requestAppInfo(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure(
            {
                appLiveData.value =
                    parseResponseBody(api.getAppVersion(headers, maps).await(), AppInfoTypeToken().type)
            },
            false,
            errorLiveData
        )
    }

    /**
     * Forwards the caller's header and parameter maps unchanged to ropeOtaUpdate.
     */
    fun requestOtaInfo(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure(
            {
                otaLiveData.value =
                    parseResponseBody(api.ropeOtaUpdate(headers, maps).await(), OtaInfoTypeToken().type)
            },
            true,
            errorLiveData
        )
    }

    /**
     * @param userId 关联userType查询
     */
    fun requestLastSkip(userId: String?, userType: Int?) {
        // This log runs before the request is launched, so it records the attempt even if the
        // request later fails.
        LogUtils.d("qpm", "获取用户最新跳绳数据,Id---$userId---类型---$userType")
        launchWithFailure(
            {
                lastSkipLiveData.value = parseResponseBody(api.getLastSkip(userId, userType).await(), LastSkipTypeToken().type)
            },
            true,
            errorLiveData
        )
    }

    /**
     * startDate is forwarded as given, with no format check here.
     */
    fun requestTodaySkip(userId: String?, userType: Int?, startDate: String?) {
        launchWithFailure(
            {
                todaySkipLiveData.value =
                    parseResponseBody(api.getSkipDataByDay(userId, userType, startDate).await(), TodaySkipTypeToken().type)
            },
            true,
            errorLiveData
        )
    }

    /**
     * @param userType 关联 userId查询
     */
    fun requestSkipList(userId: String?, userType: Int?, list: String?) {
        // Sends list to updateRopeSkip and publishes the String data that comes back.
        launchWithFailure(
            {
                listLiveData.value =
                    parseResponseBody(api.updateRopeSkip(userId, userType, list).await(), SkipListTypeToken().type)
            },
            true,
            errorLiveData
        )
    }
}

/**
 * Reads the body, throws a [ServerException] when the status is not 1000,
 * otherwise returns the data of the parsed [BaseBean].
 */
private fun <T> parseResponseBody(body: ResponseBody, type: Type): T? {
    // Declared outside the try block so the parsed bean is still in scope at the return.
    val bean: BaseBean<T>?
    try {
        // Calling string() consumes the OkHttp body, so this function must be its only reader.
        val json = body.string()
        val jsonObject = JSONObject(json)
        // getInt throws JSONException when status is missing or not numeric, and that exception
        // propagates to the caller like the ServerException below.
        val status = jsonObject.getInt("status")
        if (status != 1000) {
            LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
            // For example, status 2001 with statusInfo "busy" throws with the message
            // 错误代号2001:busy, and Gson is never reached.
            throw ServerException(status, "错误代号" + status + ":" + jsonObject.getString("statusInfo"))
        }
        // Gson re-parses the same JSON text into BaseBean of the token's generic type; the
        // unchecked assignment lets T match the caller's LiveData type.
        bean = Gson().fromJson(json, type)
    } catch (e: Exception) {
        throw e
    }
    // A null data field passes through unchanged, so observers can receive null.
    return bean?.data
}
