/*
 * Fetches and submits weight-evaluation records through the api client and posts each parsed
 * result to its own sticky LiveDataBus channel. Every request runs inside launchWithFailure with
 * the progress indicator on and errorLive as the failure channel. Three of the four methods read
 * the body as text, reject any status other than 1000, and then parse the same text again with
 * Gson into BaseBean, posting its data field. deleteRecord posts the raw JSON instead. Callers
 * observe the channel that belongs to the method they called.
 */
package com.sl.module_weight.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.EvaluaDay
import com.sl.module_weight.bean.QueryWeightParam
import com.sl.module_weight.bean.WeightDataBean
import com.sl.module_weight.bean.WeightDataDaysBena
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.view_model.LiveDataBus
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class MemberHistoryDataViewModel : BaseViewModel() {



    /**
     * Passed as exceptionLiveData to all four launchWithFailure calls here, so one observer
     * receives failures from every request in this class.
     */
    val errorLive = MutableLiveData<ServerException>()

    val evaluaDayLive = LiveDataBus.bus().StickyLiveData<EvaluaDay>("StickyLiveData")


    val weightDaysLive = LiveDataBus.bus().StickyLiveData<WeightDataDaysBena>("StickyLiveData")

    /**
     * postWeightData fills this channel, while requestWeightDays fills weightDaysLive from the
     * same endpoint, so observers can tell a submit result from a query result by channel alone.
     */
    val weightDaysSubmitLive = LiveDataBus.bus().StickyLiveData<WeightDataDaysBena>("StickyLiveData")

    val weightDataLive = LiveDataBus.bus().StickyLiveData<WeightDataBean>("StickyLiveData")
    val jsonLive = LiveDataBus.bus().StickyLiveData<JSONObject>("StickyLiveData")

    /**
     * Unlike the other requests, this one never compares status to 1000, so jsonLive can receive
     * an error response; only a missing or non-integer status makes the block fail.
     */
    fun deleteRecord(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure(
            block = {
                val json = JSONObject(api.deleteHighTEvalua(headers, maps).await().string())
                // fails when the response carries no status
                json.getInt("status")
                jsonLive.setValue(json)
            },
            isShowProcess = true,
            exceptionLiveData = errorLive
        )
        // Reads jsonLive as it stands when this line runs, which may not be the value set by the
        // request just launched.
        LogUtils.d("Testinfo","delectSuccess.value:${jsonLive.value}")

    }

    /**
     * A bean or data that Gson leaves null is posted to evaluaDayLive as null rather than treated
     * as an error.
     */
    fun requestEvaluaDay(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure(
            block = {
                val responseText = api.getHighTEvaluaDay(headers, maps).await().string()
                val json = JSONObject(responseText)
                val status = json.getInt("status")
                // any status other than 1000 is reported as a server error
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                    // For example, status 1001 with statusInfo "busy" throws ServerException(1001,
                    // "错误代号1001:busy"); if statusInfo is missing, getString in the log call above
                    // fails first.
                    throw ServerException(status, "错误代号$status:${json.getString("statusInfo")}")
                }
                val bean: BaseBean<EvaluaDay>? =
                    Gson().fromJson(responseText, object : TypeToken<BaseBean<EvaluaDay>>() {}.type)
                evaluaDayLive.setValue(bean?.data)
                LogUtils.d("Testinfo","recordDatesBea:${evaluaDayLive.value}")
            },
            isShowProcess = true,
            exceptionLiveData = errorLive
        )
        // Logs errorLive as it is at call time, so it may show an error left by an earlier
        // request.
        LogUtils.d("Testinfo","Error:${errorLive.value}")

    }

    fun postWeightData(headers: Map<String, String>, data: QueryWeightParam) {
        // The parameter is serialized before the launch, so the request body reflects its fields
        // at call time even if the caller changes the object afterwards.
        val toJson = Gson().toJson(data)
        launchWithFailure(
            block = {
                val jsonValue =
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson)

                val responseText = api.getHighTHistoryEvalua(jsonValue).await().string()
                val json = JSONObject(responseText)
                val status = json.getInt("status")
                // any status other than 1000 is reported as a server error
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                    throw ServerException(status, "错误代号$status:${json.getString("statusInfo")}")
                }
                val bean: BaseBean<WeightDataDaysBena>? =
                    Gson().fromJson(responseText, object : TypeToken<BaseBean<WeightDataDaysBena>>() {}.type)
                weightDaysSubmitLive.setValue(bean?.data)
            },
            isShowProcess = true,
            exceptionLiveData = errorLive
        )
        LogUtils.d("TestInfo","ErrorInfo:${errorLive.value}")
    }
    //请求-获取体重
    fun requestWeightDays(headers: Map<String, String>, data: QueryWeightParam){
        // Same request body, endpoint, status check and parsing as postWeightData; only the target
        // channel differs.
        val toJson = Gson().toJson(data)
        launchWithFailure(
            block = {
                val jsonValue =
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson)
                val responseText = api.getHighTHistoryEvalua(jsonValue).await().string()
                val json = JSONObject(responseText)
                val status = json.getInt("status")
                // any status other than 1000 is reported as a server error
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                    throw ServerException(status, "错误代号$status:${json.getString("statusInfo")}")
                }
                val bean: BaseBean<WeightDataDaysBena>? =
                    Gson().fromJson(responseText, object : TypeToken<BaseBean<WeightDataDaysBena>>() {}.type)
                weightDaysLive.setValue(bean?.data)
            },
            isShowProcess = true,
            exceptionLiveData = errorLive
        )
    }
}
