/*
 * Wraps the weight scale's network calls, each of which reads the raw response body, checks its
 * status field and only then decodes it with Gson into a BaseBean envelope. Every public method
 * runs its work inside launchWithFailure from BaseViewModel and publishes its result into one
 * MutableLiveData field, so a screen calls a method and observes the matching field. A status
 * other than 1000 is turned into a ServerException before any decoding, and that exception leaves
 * the block into launchWithFailure, which is given errorLiveData as exceptionLiveData. The calls
 * share no state apart from these LiveData fields and need no set order.
 */
package com.sl.module_weight.viewModel

import androidx.lifecycle.MutableLiveData

import com.clj.fastble.OfflineHighEvaluaItem
import com.google.gson.Gson
import com.sl.module_weight.bean.BindingDevicesBean
import com.sl.module_weight.bean.CheckRegisterStatus
import com.sl.module_weight.bean.OnlineHighEvalua
import com.sl.module_weight.bean.SaveData
import com.sl.module_weight.bean.WeightLastData
import com.sl.module_weight.bean.WeightMembersBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * Each method makes a new Gson instance per call, and nothing keeps a parsed result except the
 * LiveData fields.
 */
class WeightMainViewModel : BaseViewModel() {
    /**
     * Every launchWithFailure call in this class receives this field as exceptionLiveData, so all
     * methods share this one error channel.
     */
    val errorLiveData: MutableLiveData<ServerException> = MutableLiveData()
    val lastDataLiveData: MutableLiveData<WeightLastData> = MutableLiveData()
    val saveDataLiveData: MutableLiveData<SaveData> = MutableLiveData()
    /**
     * Both fetchResult and fetchStringResult write this field, so an observer sees whichever of
     * the two finished last and cannot tell them apart from this field alone.
     */
    val resultLiveData: MutableLiveData<String>  = MutableLiveData()
    val uploadResultLiveData: MutableLiveData<String> = MutableLiveData()
    val membersLiveData: MutableLiveData<WeightMembersBean> = MutableLiveData()
    val queryResultLiveData: MutableLiveData<String> = MutableLiveData()
    val registerStatusLiveData: MutableLiveData<CheckRegisterStatus> = MutableLiveData()
    /**
     * Filled by fetchStatus with the envelope's status field instead of its data.
     */
    val statusCodeLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * This field is private and reached through getBindingDevicesLiveData, but it is still a
     * MutableLiveData, so holders of the getter's result can also write to it.
     */
    private val bindingDevicesLiveData: MutableLiveData<BindingDevicesBean> = MutableLiveData()
    /**
     * Binds a device for userId, and deviceUUID is an empty string when the caller leaves it out.
     * Once the status check passes, the envelope's data is posted to bindingDevicesLiveData.
     */
    fun bindDevice(userId: String?, userType: Int?, deviceType: Int?, deviceUUID: String = "") {
        LogUtils.d("devlog","绑定设备接口，体重秤---userId--$userId---userType---$userType---deviceType---$deviceType---deviceUUID---$deviceUUID")
        launchWithFailure(
            {
                val response = api.bindDeviceForMaster(userId, userType, deviceType, deviceUUID,"")
                // The body is taken untyped so that the status can be checked before Gson runs.
                val responseBody = response.await() // 直接获取原始响应体
                // OkHttp's string() consumes the body and can be called only once, so the text is
                // kept in bodyString and reused for both the JSONObject check and the Gson
                // decoding.
                val bodyString = responseBody.string() // 手动解析 JSON
                val json = JSONObject(bodyString)
                // getInt throws a JSONException when the status key is missing or not numeric,
                // which ends the block before any LiveData is written.
                val code = json.getInt("status")
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                    // The message joins a prefix, the code and statusInfo. For example, status
                    // 2001 with statusInfo "x" gives "错误代号2001:x". The throw leaves
                    // bindingDevicesLiveData unchanged.
                    throw ServerException(code, "错误代号$code:"+json.getString("statusInfo"))
                }
                // A TypeToken subclass keeps the generic argument available at runtime, which a
                // plain BaseBean class reference would lose.
                val type = BindingDevicesTypeToken().type
                val bean: BaseBean<BindingDevicesBean>? = Gson().fromJson(bodyString, type)
                // This uses setValue, which LiveData accepts only on the main thread, so the block
                // has to be running there at this point. A null bean or null data posts null.
                bindingDevicesLiveData.value = bean?.data
            }
            , isShowProcess = true, exceptionLiveData = errorLiveData
        )
    }
    /**
     * Checks registration for deviceUuid with the given headers, using the same status check as
     * bindDevice, and posts the envelope's data to registerStatusLiveData.
     */
    fun checkRegister(headers: Map<String, String>, deviceUuid: String) {
        launchWithFailure(
            {
                val response = api.checkHighTRegistProd(headers, deviceUuid)
                val responseBody = response.await() // 直接获取原始响应体
                val bodyString = responseBody.string() // 手动解析 JSON
                val json = JSONObject(bodyString)
                val code = json.getInt("status")
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                    throw ServerException(code, "错误代号$code:"+json.getString("statusInfo"))
                }
                val type = CheckRegisterTypeToken().type
                val bean: BaseBean<CheckRegisterStatus>? = Gson().fromJson(bodyString, type)
                registerStatusLiveData.value = bean?.data
            }
            , isShowProcess = true, exceptionLiveData = errorLiveData
        )
    }
    /**
     * Follows the same pattern but posts bean?.status, not data, to statusCodeLiveData. The posted
     * value comes from the Gson decoding, not from the code variable read by the check.
     */
    fun fetchStatus(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure(
            {
                val response = api.formatHighTDevice(headers, maps)
                val responseBody = response.await() // 直接获取原始响应体
                val bodyString = responseBody.string() // 手动解析 JSON
                val json = JSONObject(bodyString)
                val code = json.getInt("status")
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                    throw ServerException(code, "错误代号$code:"+json.getString("statusInfo"))
                }
                val type = StatusTypeToken().type
                val bean: BaseBean<String>? = Gson().fromJson(bodyString, type)
                statusCodeLiveData.value = bean?.status
            }
            , isShowProcess = true, exceptionLiveData = errorLiveData
        )
    }
    /**
     * Returns the same instance on every call, so an observer sees bindDevice results whether it
     * registered before or after the call.
     */
    fun getBindingDevicesLiveData(): MutableLiveData<BindingDevicesBean> {
        return bindingDevicesLiveData
    }
    /**
     * Passes isShowProcess false, unlike the three methods above, which pass true, and posts the
     * data to lastDataLiveData.
     */
    fun fetchLastData(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure(
            {
                val response = api.getHighLastData(headers, maps)
                val responseBody = response.await()
                val bodyString = responseBody.string()
                val json = JSONObject(bodyString)
                val code = json.getInt("status")
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                    throw ServerException(code, "错误代号$code:"+json.getString("statusInfo"))
                }
                val type = LastDataTypeToken().type
                val bean: BaseBean<WeightLastData>? = Gson().fromJson(bodyString, type)
                lastDataLiveData.value = bean?.data
            }
            , isShowProcess = false, exceptionLiveData = errorLiveData
        )
    }
    /**
     * Decodes data as WeightMembersBean through MembersTypeToken and posts it to membersLiveData.
     */
    fun fetchMembers(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure(
            {
                val response = api.getHighTMemberByUserId(headers, maps)
                val responseBody = response.await() // 直接获取原始响应体
                val bodyString = responseBody.string() // 手动解析 JSON
                val json = JSONObject(bodyString)
                val code = json.getInt("status")
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                    throw ServerException(code, "错误代号$code:"+json.getString("statusInfo"))
                }
                val type = MembersTypeToken().type
                val bean: BaseBean<WeightMembersBean>? = Gson().fromJson(bodyString, type)
                membersLiveData.value = bean?.data
            }
            , isShowProcess = false, exceptionLiveData = errorLiveData
        )
    }
    /**
     * Posts the envelope's String data to queryResultLiveData after the usual status check.
     */
    fun fetchQueryResult(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure(
            {
                val response = api.highTHadPushNotSureWindow(headers, maps)
                val responseBody = response.await() // 直接获取原始响应体
                val bodyString = responseBody.string() // 手动解析 JSON
                val json = JSONObject(bodyString)
                val code = json.getInt("status")
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                    throw ServerException(code, "错误代号$code:"+json.getString("statusInfo"))
                }
                val type = QueryResultTypeToken().type
                val bean: BaseBean<String>? = Gson().fromJson(bodyString, type)
                queryResultLiveData.value = bean?.data
            }
            , isShowProcess = false, exceptionLiveData = errorLiveData
        )
    }
    /**
     * Serializes the whole list with Gson into one JSON array and sends it as the request body for
     * deviceUuid, so an empty list is sent as an empty array. The returned String data goes to
     * uploadResultLiveData.
     */
    fun uploadOfflineData(deviceUuid: String, data: List<OfflineHighEvaluaItem>) {
        launchWithFailure(
            {
                val jsonString = Gson().toJson(data)
                // Uses OkHttp's create(MediaType, String) overload, which declares the body as
                // UTF-8 JSON.
                val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString)
                val response = api.saveOfflineHighEvalua(deviceUuid, requestBody)
                val responseBody = response.await() // 直接获取原始响应体
                val bodyString = responseBody.string() // 手动解析 JSON
                val json = JSONObject(bodyString)
                val code = json.getInt("status")
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                    throw ServerException(code, "错误代号$code:"+json.getString("statusInfo"))
                }
                val type = UploadResultTypeToken().type
                val bean: BaseBean<String>? = Gson().fromJson(bodyString, type)
                uploadResultLiveData.value = bean?.data
            }
            , isShowProcess = false, exceptionLiveData = errorLiveData
        )
    }
    /**
     * Serializes data as a single JSON object for the request body and posts the decoded SaveData
     * to saveDataLiveData.
     */
    fun saveOnlineEvaluation(headers: Map<String, String>, data: OnlineHighEvalua) {
        launchWithFailure(
            {
                val jsonString = Gson().toJson(data)
                val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString)
                val response = api.saveOnlineHighEvalua(body)
                val responseBody = response.await() // 直接获取原始响应体
                val bodyString = responseBody.string() // 手动解析 JSON
                val json = JSONObject(bodyString)
                val code = json.getInt("status")
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                    throw ServerException(code, "错误代号$code:"+json.getString("statusInfo"))
                }
                val type = SaveDataTypeToken().type
                val bean: BaseBean<SaveData>? = Gson().fromJson(bodyString, type)
                saveDataLiveData.value = bean?.data
                // Reads saveDataLiveData.value right after setting it, so the log pairs the
                // request data with what this call just posted.
                LogUtils.d("devlog","体重秤，保存称量信息---传参---$data---返回数据---${saveDataLiveData.value}")
            }
            , isShowProcess = false, exceptionLiveData = errorLiveData
        )
    }
    /**
     * Posts the envelope's String data to resultLiveData, decoded through ResultTypeToken.
     */
    fun fetchResult(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure(
            {
                val response = api.saveHighTTarget(headers, maps)
                val responseBody = response.await() // 直接获取原始响应体
                val bodyString = responseBody.string() // 手动解析 JSON
                val json = JSONObject(bodyString)
                val code = json.getInt("status")
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                    throw ServerException(code, "错误代号$code:"+json.getString("statusInfo"))
                }
                val type = ResultTypeToken().type
                val bean: BaseBean<String>? = Gson().fromJson(bodyString, type)
                resultLiveData.value = bean?.data
            }
            , isShowProcess = false, exceptionLiveData = errorLiveData
        )
    }
    /**
     * Also writes resultLiveData, decoded through StringResultTypeToken, so its result replaces
     * any value left there by fetchResult.
     */
    fun fetchStringResult(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure(
            {
                val response = api.highTTargetHadPushWindow(headers, maps)
                val responseBody = response.await() // 直接获取原始响应体
                val bodyString = responseBody.string() // 手动解析 JSON
                val json = JSONObject(bodyString)
                val code = json.getInt("status")
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                    throw ServerException(code, "错误代号$code:"+json.getString("statusInfo"))
                }
                val type = StringResultTypeToken().type
                val bean: BaseBean<String>? = Gson().fromJson(bodyString, type)
                resultLiveData.value = bean?.data
            }
            , isShowProcess = false, exceptionLiveData = errorLiveData
        )
    }
}
