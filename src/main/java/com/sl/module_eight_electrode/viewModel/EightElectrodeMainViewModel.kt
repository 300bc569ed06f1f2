/*
 * Runs the eight-electrode module's server calls and publishes each result through its own
 * LiveData. Each load or save method passes launchWithFailure a block that awaits one api call.
 * That block feeds the response body to parseResponseBody with a matching type token and assigns
 * either the data or the status field to the method's LiveData. A status other than 1000 becomes a
 * ServerException, and errorLiveData is handed to every launchWithFailure call, so observers
 * should watch getErrorLiveData alongside the result they wait for.
 */
package com.sl.module_eight_electrode.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeBindingDevicesBean
import com.sl.module_eight_electrode.bean.EightElectrodeLastEvaluaBean
import com.sl.module_eight_electrode.bean.EightElectrodeMembersBean
import com.sl.module_eight_electrode.bean.EightElectrodeSaveEvaluaParam
import com.sl.module_eight_electrode.bean.EightElectrodeSaveEvaluaSuccessBean
import com.sl.module_eight_electrode.bean.EightElectrodeSaveTargetBean
import com.sl.module_eight_electrode.bean.EightElectrodeVisitorSaveEvaluaParam
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

class EightElectrodeMainViewModel : BaseViewModel() {

    /**
     * Shared by all calls in this class, so one observer sees failures from any of them without
     * knowing which call failed.
     */
    private val errorLiveData = MutableLiveData<ServerException>()

    /**
     * Each result LiveData below has exactly one writer method in this class.
     */
    private val membersLiveData = MutableLiveData<EightElectrodeMembersBean>()
    private val lastEvaluaLiveData = MutableLiveData<EightElectrodeLastEvaluaBean>()
    private val textLiveData = MutableLiveData<String>()
    private val saveTargetLiveData = MutableLiveData<EightElectrodeSaveTargetBean>()
    /**
     * Written by loadSaveStatus only after the JSON status check has passed.
     */
    private val statusLiveData = MutableLiveData<Int>()
    private val saveEvaluaLiveData = MutableLiveData<EightElectrodeSaveEvaluaSuccessBean>()
    private val visitorSaveEvaluaLiveData =
        MutableLiveData<EightElectrodeSaveEvaluaSuccessBean>()
    /**
     * Written by loadHeaderStatus with the parsed status, not any data payload.
     */
    private val headerStatusLiveData = MutableLiveData<Int>()
    /**
     * Written by loadDeviceStatus with the parsed status, not any data payload.
     */
    private val deviceStatusLiveData = MutableLiveData<Int>()
    private val bindingDevicesLiveData = MutableLiveData<EightElectrodeBindingDevicesBean>()

    /**
     * 绑定设备接口，八电极秤
     */
    fun bindDevice(
        userId: String?,
        userType:Int?,
        deviceType:Int?,
        deviceUUID:String="",
    ) {
        LogUtils.d("tester","绑定设备接口，八电极秤---userId--${userId.toString()}---userType---${userType}---deviceType---${deviceType}---deviceUUID---$deviceUUID")
        // Only the first four arguments to bindDeviceForMaster come from the caller; the fifth is
        // fixed here.
        launchWithFailure({
            // A response whose data is null stores null, so observers must handle null values.
            getBindingDevicesLiveData().value = api.bindDeviceForMaster(
                userId, userType, deviceType, deviceUUID,""
            ).await().parseResponseBody(BindingDevicesTypeToken())?.data
        }, true, errorLiveData)
    }

    fun loadHeaderStatus(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            // Only the status of the parsed wrapper is published; any data field is dropped.
            getHeaderStatusLiveData().value = api.deleteUserOperation(headers, maps).await()
                .parseResponseBody(HeaderStatusTypeToken())?.status
        }, false, errorLiveData)
    }

    fun loadDeviceStatus(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            // Unlike the header call, this one passes true as launchWithFailure's second argument.
            getDeviceStatusLiveData().value = api.formatEeDevice(headers, maps).await()
                .parseResponseBody(DeviceStatusTypeToken())?.status
        }, true, errorLiveData)
    }

    /**
     * Getters return the MutableLiveData itself, so any holder can set values as well as observe
     * them.
     */
    fun getHeaderStatusLiveData() = headerStatusLiveData

    fun getBindingDevicesLiveData() = bindingDevicesLiveData

    fun getDeviceStatusLiveData() = deviceStatusLiveData

    fun getLastEvaluaLiveData() = lastEvaluaLiveData

    fun getMembersLiveData() = membersLiveData

    fun getSaveTargetLiveData() = saveTargetLiveData

    fun getTextLiveData() = textLiveData

    //上次检测记录接口
    fun loadLastEvaluation(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            // Publishes the nested data object of the parsed response.
            getLastEvaluaLiveData().value = api.getEeLastEvalua(headers, maps).await()
                .parseResponseBody(LastEvaluaTypeToken())?.data
        }, false, errorLiveData)
    }

    //成员列表接口
    fun loadMembers(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            // Publishes the nested members object of the parsed response.
            getMembersLiveData().value = api.getHighTMemberByUserId(headers, maps).await()
                .parseResponseBody(MembersTypeToken())?.data
        }, false, errorLiveData)
    }

    fun getSaveEvaluaLiveData() = saveEvaluaLiveData

    fun getStatusLiveData() = statusLiveData

    fun getVisitorSaveEvaluaLiveData() = visitorSaveEvaluaLiveData

    fun getErrorLiveData() = errorLiveData

    fun saveHeartbeat(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            // The parsed result is discarded; parsing still runs so that a non-1000 status throws.
            api.eeTargetHadPushWindow(headers, maps).await().parseResponseBody(SaveHeartbeatTypeToken())
        }, true, errorLiveData)
    }

    fun saveEvaluation(
        headers: Map<String, String>,
        data: EightElectrodeSaveEvaluaParam
    ) {
        launchWithFailure({
            // A fresh Gson serializes the whole param object into a JSON body, unlike the load
            // methods, which pass header and value maps.
            val jsonData = Gson().toJson(data)
            // The charset in the media type makes OkHttp encode the JSON string as UTF-8.
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData)
            getSaveEvaluaLiveData().value = api.saveEeEvalua(headers, body).await()
                .parseResponseBody(SaveEvaluaTypeToken())?.data
        }, false, errorLiveData)
    }

    fun loadSaveStatus(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            // Parses with the last-evaluation token but keeps only the status field.
            getStatusLiveData().value = api.saveEeEvaluaManual(headers, maps).await()
                .parseResponseBody(SaveLastEvaluaTypeToken())?.status
        }, false, errorLiveData)
    }

    fun loadSaveTarget(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            getSaveTargetLiveData().value = api.saveEeTarget(headers, maps).await()
                .parseResponseBody(SaveTargetTypeToken())?.data
        }, false, errorLiveData)
    }

    fun saveVisitorEvaluation(
        headers: Map<String, String>,
        data: EightElectrodeVisitorSaveEvaluaParam
    ) {
        launchWithFailure({
            val jsonData = Gson().toJson(data)
            // Same JSON body construction as saveEvaluation, sent to the visitor save endpoint.
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData)
            getVisitorSaveEvaluaLiveData().value = api.saveEeGuestEvalua(headers, body).await()
                .parseResponseBody(VisitorSaveEvaluaTypeToken())?.data
        }, false, errorLiveData)
    }

    fun loadText(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            // Publishes the response's data as a plain string.
            getTextLiveData().value = api.eeHadPushNotSureWindow(headers, maps).await()
                .parseResponseBody(TextTypeToken())?.data
        }, false, errorLiveData)
    }

    //解析接口返回，status 不为 1000 时抛出 ServerException
    private fun <T> ResponseBody.parseResponseBody(typeToken: TypeToken<BaseBean<T>>): BaseBean<T>? {
        // string() reads the whole body and closes it, so the body can be consumed only once; the
        // same text feeds both parses below.
        val json = string()
        val jsonObject = JSONObject(json)
        // getInt throws JSONException if status is missing or not numeric, which is not a
        // ServerException.
        val status = jsonObject.getInt("status")
        if (status != 1000) {
            // statusInfo must be present too, or getString throws JSONException instead. For
            // status 2001 with statusInfo "x", the message becomes "错误代号2001:x".
            LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
            throw ServerException(status, "错误代号" + status + ":" + jsonObject.getString("statusInfo"))
        }
        // The same text is parsed a second time, into the typed wrapper whose generic data class
        // the token's type carries.
        return Gson().fromJson(json, typeToken.type)
    }
}
