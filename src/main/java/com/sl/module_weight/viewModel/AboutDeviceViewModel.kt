/*
 * Sends device registration requests and registration-status checks to the server, and hands each
 * parsed result to observers. Each method runs inside the base class's launchWithFailure with
 * errorLiveData as the exception sink. It awaits the reply and reads the status field from the raw
 * JSON. Only then does it let Gson decode the body into a BaseBean and post its data to the
 * matching LiveData.
 */
package com.sl.module_weight.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.CheckRegisterStatus
import com.sl.module_weight.bean.RegisterParameter
import com.sl.module_weight.bean.RegisterStatus
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class AboutDeviceViewModel : BaseViewModel(){
    val errorLiveData: MutableLiveData<ServerException> = MutableLiveData()
    val registerStatusLiveData: MutableLiveData<RegisterStatus> = MutableLiveData()
    val checkRegisterStatusLiveData: MutableLiveData<CheckRegisterStatus> = MutableLiveData()


    /**
     * Sends the caller's headers and deviceUuid, and posts the decoded result to
     * checkRegisterStatusLiveData.
     */
    fun checkRegister(headers: Map<String, String>, deviceUuid: String) {
        launchWithFailure({
            val responseBody = api.checkHighTRegistProd(headers, deviceUuid).await()
            // A status other than 1000 is reported as a ServerException
            val bean: BaseBean<CheckRegisterStatus>? = try {
                // The body can be read only once, so this one string feeds both the status check
                // and the Gson parse.
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                val status = jsonObject.getInt("status")
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    // For status 2001 the message is the fixed prefix, then "2001:", then
                    // statusInfo. If statusInfo is missing, getString throws JSONException
                    // instead.
                    throw ServerException(status, "\u9519\u8bef\u4ee3\u53f7" + status + ":" + jsonObject.getString("statusInfo"))
                }
                Gson().fromJson(json, CheckRegisterStatusResponseType().type)
            } catch (e: Exception) {
                throw e
            }
            // Setting value directly requires the main thread. The safe call posts null when
            // either the bean or its data is null.
            checkRegisterStatusLiveData.value = bean?.data
        }, isShowProcess = true, exceptionLiveData = errorLiveData)
    }

    fun register(data: RegisterParameter) {
        launchWithFailure({
            // The whole parameter object becomes the JSON request body.
            val jsonBody = Gson().toJson(data)
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody)
            val responseBody = api.registerHighTProduct(requestBody).await()
            // A status other than 1000 is reported as a ServerException
            val bean: BaseBean<RegisterStatus>? = try {
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                val status = jsonObject.getInt("status")
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(status, "\u9519\u8bef\u4ee3\u53f7" + status + ":" + jsonObject.getString("statusInfo"))
                }
                Gson().fromJson(json, RegisterStatusResponseType().type)
            } catch (e: Exception) {
                throw e
            }
            registerStatusLiveData.value = bean?.data
        }, isShowProcess = true, exceptionLiveData = errorLiveData)
    }

    /**
     * Subclassing TypeToken keeps the full generic type available at runtime despite erasure, so
     * Gson builds data as the right class.
     */
    class RegisterStatusResponseType : TypeToken<BaseBean<RegisterStatus>>()
    class CheckRegisterStatusResponseType : TypeToken<BaseBean<CheckRegisterStatus>>()
}
