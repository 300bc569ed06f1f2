/*
 * Issues three independent Wi-Fi requests, and each writes its own LiveData: a message string, a
 * data bean and an untyped result. Every method reads the body once as text and rejects any status
 * other than 1000 by throwing ServerException before its LiveData is touched. Otherwise it parses
 * the text with Gson into BaseBean and publishes the data field. All three hand the same errorData
 * to launchWithFailure, and the code imposes no order among the calls.
 */
package com.sl.module_eight_electrode.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeWifiDataBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import org.json.JSONObject

class EightWifiConfViewModel : BaseViewModel() {

    val errorData = MutableLiveData<ServerException>()

    val wifiData = MutableLiveData<EightElectrodeWifiDataBean>()

    /**
     * Typed as Any because fetchWifiResult parses data with no fixed shape. Gson turns a JSON
     * object into a map, an array into a list and a number into a Double.
     */
    val resultData = MutableLiveData<Any>()

    val messageData = MutableLiveData<String>()

    fun fetchWifiMessage(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            messageData.value = api.getWifiMessage(headers, maps).await().run {
                val jsonStr = this.string()
                val jsonObject = JSONObject(jsonStr)
                val code = jsonObject.getInt("status")
                // A status other than 1000 leaves messageData unchanged. The log call and the
                // exception message both read statusInfo, so a missing statusInfo raises
                // JSONException instead of ServerException.
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(
                        code,
                        "错误代号$code:" + jsonObject.getString("statusInfo")
                    )
                }
                val baseBean = Gson().fromJson<BaseBean<String>>(
                    jsonStr,
                    object : TypeToken<BaseBean<String?>?>() {}.type
                )
                baseBean?.data
            }
        }, false, errorData)

    }

    fun fetchWifiData(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            // wifiData becomes null when the response has no data field or that field is JSON
            // null.
            wifiData.value = api.getWifiData(headers, maps).await().run {
                val jsonStr = this.string()
                val jsonObject = JSONObject(jsonStr)
                val code = jsonObject.getInt("status")
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(
                        code,
                        "错误代号$code:" + jsonObject.getString("statusInfo")
                    )
                }
                val baseBean = Gson().fromJson<BaseBean<EightElectrodeWifiDataBean>>(
                    jsonStr,
                    object : TypeToken<BaseBean<EightElectrodeWifiDataBean?>?>() {}.type
                )
                baseBean?.data
            }
        }, false, errorData)

    }

    fun fetchWifiResult(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            resultData.value = api.getWifiResult(headers, maps).await().run {
                val jsonStr = this.string()
                val jsonObject = JSONObject(jsonStr)
                val code = jsonObject.getInt("status")
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(
                        code,
                        "错误代号$code:" + jsonObject.getString("statusInfo")
                    )
                }
                val baseBean = Gson().fromJson<BaseBean<Any>>(
                    jsonStr,
                    object : TypeToken<BaseBean<Any?>?>() {}.type
                )
                // Whatever data holds, including null, becomes the value of resultData, so
                // observers have to check its runtime type.
                baseBean?.data
            }
        }, false, errorData)
    }

}
