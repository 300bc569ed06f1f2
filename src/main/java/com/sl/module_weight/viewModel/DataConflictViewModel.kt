/*
 * Sends weight-conflict requests to the server through api inside launchWithFailure and hands the
 * results to observers. The two query methods serialize a QueryNotSurePageParam into a JSON body
 * and await the response. On status 1000 they parse it through a type token into
 * ConflictWeightData for one of two LiveData fields; any other status is logged and thrown as
 * ServerException. The two post methods send a JSON array of ids with headers and put the whole
 * response JSONObject on a sticky bus without checking its status. Every call passes errorLiveData
 * as the exceptionLiveData and shows progress.
 */
package com.sl.module_weight.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sl.module_weight.bean.ConflictWeightData
import com.sl.module_weight.bean.QueryNotSurePageParam
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.view_model.LiveDataBus
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class DataConflictViewModel : BaseViewModel() {
    //发生错误
    val errorLiveData = MutableLiveData<ServerException>()

    /**
     * Set only by queryConflictWeight; it becomes null when the parsed bean or its data is null.
     */
    val conflictWeightLiveData = MutableLiveData<ConflictWeightData>()
    /**
     * Set only by queryNotSurePage, with the same null rule as conflictWeightLiveData.
     */
    val notSureWeightLiveData = MutableLiveData<ConflictWeightData>()

    /**
     * Receives each postSubmitIds response as a whole JSONObject, whether or not its status is
     * successful.
     */
    val submitResultBus: LiveDataBus.StickyLiveData<JSONObject> =
        LiveDataBus.get().StickyLiveData("StickyLiveData")

    /**
     * Receives each postNotSureIds response as a whole JSONObject, whatever its status.
     */
    val notSureResultBus: LiveDataBus.StickyLiveData<JSONObject> =
        LiveDataBus.get().StickyLiveData("StickyLiveData")

    /**
     * No method in this class sets a value on it.
     */
    val statusMessageBus: LiveDataBus.StickyLiveData<String> =
        LiveDataBus.get().StickyLiveData("StickyLiveData")

    /**
     * The id list is serialized as a JSON array, so [3, 7] becomes the body "[3,7]", and is sent
     * with headers to discardHighTWeight. A body that is not a JSON object, or has no "status"
     * key, makes org.json throw. The value on notSureResultBus is then never set.
     */
    fun postNotSureIds(headers: Map<String,String>,notsureId: List<Int>){
        this.launchWithFailure(
            block = {
                val json = Gson().toJson(notsureId)
                val requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json
                )

                val call = api.discardHighTWeight(headers,requestBody)
                val responseBody = call.await()

                val json1 = JSONObject(responseBody.string())

                val status = json1.getInt("status")

                notSureResultBus.value=json1
            },
            isShowProcess = true,
            exceptionLiveData = errorLiveData
        )
    }

    /**
     * The body is read once into a string because it is needed twice: once by org.json to read
     * "status" and once by Gson for the typed bean. OkHttp's string() consumes the body, so a
     * second read would fail.
     */
    fun queryNotSurePage(data: QueryNotSurePageParam){
        this.launchWithFailure(
            block = {
                val json = Gson().toJson(data)

                val requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json
                )

                val call = api.getHighTNotSurePage(requestBody)
                val responseBody = call.await()

                val responseBodyStr = responseBody.string()
                val json1 = JSONObject(responseBodyStr)

                val status = json1.getInt("status")

                if (status == 1000) {
                    // The type token lets Gson fill data as ConflictWeightData rather than a
                    // generic map.
                    val bean: BaseBean<ConflictWeightData>? = Gson().fromJson(
                        responseBodyStr,
                        ConflictWeightTypeToken().type
                    )

                    notSureWeightLiveData.value = bean?.data
                } else {
                    // For example, status 2001 with statusInfo "x" throws ServerException(2001,
                    // "错误代号2001:x"), and the LiveData keeps its old value.
                    val statusInfo = json1.getString("statusInfo")
                    LogUtils.e("parseResponseBody", statusInfo)
                    throw ServerException(status, "错误代号" + status + ":" + statusInfo)
                }
            },
            isShowProcess = true,
            exceptionLiveData = errorLiveData
        )
    }

    /**
     * This follows the same steps and calls the same endpoint as queryNotSurePage. The only
     * differences are that it parses with ConflictWeightTypeTokenAlt and writes to
     * conflictWeightLiveData.
     */
    fun queryConflictWeight(data: QueryNotSurePageParam){
        this.launchWithFailure(
            block = {
                val json = Gson().toJson(data)

                val requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json
                )

                val call = api.getHighTNotSurePage(requestBody)
                val responseBody = call.await()

                val responseBodyStr = responseBody.string()
                val json1 = JSONObject(responseBodyStr)

                val status = json1.getInt("status")

                if (status == 1000) {
                    val bean: BaseBean<ConflictWeightData>? = Gson().fromJson(
                        responseBodyStr,
                        ConflictWeightTypeTokenAlt().type
                    )

                    conflictWeightLiveData.value = bean?.data
                } else {
                    val statusInfo = json1.getString("statusInfo")
                    LogUtils.e("parseResponseBody", statusInfo)
                    throw ServerException(status, "错误代号" + status + ":" + statusInfo)
                }
            },
            isShowProcess = true,
            exceptionLiveData = errorLiveData
        )

        LogUtils.d("TestInfo","conflic:${conflictWeightLiveData.value}")
    }

    /**
     * The ids are sent as a JSON array with headers to makeSureHighTWeight. The parsed response is
     * posted to submitResultBus without checking its status.
     */
    fun postSubmitIds(headers: Map<String,String>,data: List<Int>){
        this.launchWithFailure(
            block = {
                val json = Gson().toJson(data)
                val requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json
                )

                val call = api.makeSureHighTWeight(headers,requestBody)
                val responseBody = call.await()

                val json1 = JSONObject(responseBody.string())

                val status = json1.getInt("status")

                submitResultBus.value=json1
            },
            isShowProcess = true,
            exceptionLiveData = errorLiveData
        )
    }
}
