/*
 * Sends JSON request bodies to the eight-electrode endpoints and publishes the parsed results
 * through LiveData fields instead of return values. Each public method serializes its argument
 * with Gson, awaits the api call and reads the response text once. It then checks the numeric
 * "status" field. Only 1000 leads to deserializing the text into a BaseBean through a TypeToken
 * subclass. Any other status is logged and thrown as a ServerException. Every request block is
 * handed to launchWithFailure together with serverError, so callers should observe the LiveData
 * fields rather than expect a result.
 */
package com.sl.module_eight_electrode.viewModel

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeConflictWeightData
import com.sl.module_eight_electrode.bean.EightElectrodeQueryNotSurePageParam
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class EightElectrodeDataConflictViewModel : BaseViewModel() {

    val serverError: MutableLiveData<ServerException> = MutableLiveData()
    val conflictWeightData: MutableLiveData<EightElectrodeConflictWeightData> = MutableLiveData()
    val notSureWeightData: MutableLiveData<EightElectrodeConflictWeightData> = MutableLiveData()
    /**
     * Receives the BaseBean status parsed in queryConflictStatus, or null when Gson yields no
     * object.
     */
    val status: MutableLiveData<Int> = MutableLiveData()

    //活动冲突数据提示
    val conflictText: MutableLiveData<String> = MutableLiveData()


    /**
     * The TypeToken subclasses keep the generic BaseBean type argument, which erasure would
     * otherwise drop, so Gson can build the nested data type; NotSureWeightType and
     * ConflictWeightType describe the same type.
     */
    class NotSureWeightType : TypeToken<BaseBean<EightElectrodeConflictWeightData>>()

    class ConflictWeightType : TypeToken<BaseBean<EightElectrodeConflictWeightData>>()

    class ConflictStatusType : TypeToken<BaseBean<String>>()

    /**
     * 查询是否有冲突
     */
    fun queryConflictStatus(headers: Map<String, String>, data: List<Int>) {
        launchWithFailure({
            // A list such as [12, 15] becomes the JSON array text "[12,15]", which is sent as the
            // whole request body.
            val json = Gson().toJson(data)
            val str = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            val body = api.makeSureEeWeight(headers, str).await()
            // The body text is read into one string and reused for both the status check and the
            // Gson parse, so the body is consumed only once.
            val string = body.string()
            val obj = JSONObject(string)
            // getInt throws a JSONException when "status" is missing or not numeric, which ends
            // the block before any LiveData is set.
            val state = obj.getInt("status")
            if (state == 1000) {
                val responses: BaseBean<String>? =
                    Gson().fromJson<BaseBean<String>>(string, ConflictStatusType().type)
                // Assigning value uses setValue, which LiveData only allows on the main thread.
                status.value = responses?.status
            } else {
                LogUtils.e("parseResponseBody", obj.getString("statusInfo"))
                // For status 2001 the message reads "错误代号2001:" followed by statusInfo; getString
                // throws if statusInfo is absent.
                throw ServerException(
                    state, "错误代号$state:" + obj.getString("statusInfo")
                )
            }
        }, true, serverError)
    }

    /**
     * 获取活体页面数据-冲突数据
     */
    fun queryConflictWeightPage(
        data: EightElectrodeQueryNotSurePageParam
    ) {
        launchWithFailure({
            val json = Gson().toJson(data)
            val str = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            // This method and queryNotSureWeightPage call the same endpoint with the same
            // parameter type; they differ only in which LiveData receives the data.
            val body = api.getEeNotSurePage(str).await()
            val string = body.string()
            val obj = JSONObject(string)
            val state = obj.getInt("status")
            if (state == 1000) {
                val responses: BaseBean<EightElectrodeConflictWeightData>? =
                    Gson().fromJson<BaseBean<EightElectrodeConflictWeightData>>(
                        string,
                        ConflictWeightType().type
                    )
                // A response without data posts null, so observers must handle an empty value.
                conflictWeightData.value = responses?.data
            } else {
                LogUtils.e("parseResponseBody", obj.getString("statusInfo"))
                throw ServerException(
                    state, "错误代号$state:" + obj.getString("statusInfo")
                )
            }
        }, true, serverError)
    }

    /**
     * 获取活体页面数据-不确定的数据
     */
    fun queryNotSureWeightPage(
        data: EightElectrodeQueryNotSurePageParam
    ) {
        launchWithFailure({
            val json = Gson().toJson(data)
            val str = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            val body = api.getEeNotSurePage(str).await()
            val string = body.string()
            val obj = JSONObject(string)
            val state = obj.getInt("status")
            if (state == 1000) {
                val responses: BaseBean<EightElectrodeConflictWeightData>? =
                    Gson().fromJson<BaseBean<EightElectrodeConflictWeightData>>(
                        string,
                        NotSureWeightType().type
                    )
                // Feeds notSureWeightData, which is kept separate from conflictWeightData even
                // though both are filled from the same endpoint.
                notSureWeightData.value = responses?.data
            } else {
                LogUtils.e("parseResponseBody", obj.getString("statusInfo"))
                throw ServerException(
                    state, "错误代号$state:" + obj.getString("statusInfo")
                )
            }
        }, true, serverError)
    }

    /**  根据活动的 id 查询显示提示 */
    class NotSureConflictTextType : TypeToken<BaseBean<String?>?>()

    fun queryNotSureConflictText(
        headers: Map<String, String>,
        notsureId: List<Int?>
    ) {
        launchWithFailure(
            {
                // Null ids are kept as null array elements, so [3, null] is sent as "[3,null]".
                val json: String = Gson().toJson(notsureId)
                val str: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
                // The id list goes to deleteEeNotSureWeights, and the data string of the response
                // becomes the hint text.
                val body = api.deleteEeNotSureWeights(headers, str).await()
                val string = body.string()
                val obj = JSONObject(string)
                val state = obj.getInt("status")
                if (state == 1000) {
                    val responses: BaseBean<String>? = Gson().fromJson<BaseBean<String>>(
                        string,
                        NotSureConflictTextType().type
                    )
                    // conflictText may receive null when the response carries no data.
                    conflictText.value = responses?.data
                } else {
                    LogUtils.e("parseResponseBody", obj.getString("statusInfo"))
                    throw ServerException(
                        state, "错误代号$state:" + obj.getString("statusInfo")
                    )
                }
            }, true, serverError
        )
    }

}
