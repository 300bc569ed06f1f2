/*
 * Sends a bind-device request and publishes either the bound device data or a server error.
 * bindDevice logs its arguments and runs the call inside launch. It reads the response text,
 * checks its status field, and on 1000 parses the same text with Gson through
 * BindingDevicesTypeToken. The parsed data goes to bindingLiveData. Any other status raises a
 * ServerException, and errorLiveData is passed to launch as its failure target.
 */
package com.sl.module_mother.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sl.module_eight_electrode.bean.EightElectrodeBindingDevicesBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import okhttp3.ResponseBody
import org.json.JSONObject

class BindingDevicesViewModel : BaseViewModel() {
    val errorLiveData = MutableLiveData<ServerException>()
    val bindingLiveData = MutableLiveData<EightElectrodeBindingDevicesBean>()

    /**
     * 绑定设备接口，通用
     */
    fun bindDevice(
        userId: String?,
        userType: Int?,
        deviceType: Int?,
        deviceUUID: String? = "",
        bodyFatClassiFication: String = ""
    ) {
        LogUtils.d(
            "dev",
            "绑定设备接口，通用" + "---userId--" + userId
                    + "---userType---" + userType + "---deviceType---" +
                    deviceType + "---deviceUUID---" + deviceUUID +
                    "---bodyFatClassiFication---" + bodyFatClassiFication
        )
        launch({
            api.bindDeviceForMaster(userId, userType, deviceType, deviceUUID, bodyFatClassiFication)
                .await()
                .let { body: ResponseBody ->
                    // A status other than 1000 is reported as a server error
                    try {
                        // The text is read once and kept, because an OkHttp ResponseBody can be
                        // consumed only once and Gson needs it again.
                        val json = body.string()
                        val jsonObject = JSONObject(json)
                        // getInt throws a JSONException if status is missing or not numeric, so
                        // such a body fails the call.
                        val status = jsonObject.getInt("status")
                        if (status != 1000) {
                            LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                            throw ServerException(
                                status,
                                "错误代号" + status + ":" + jsonObject.getString("statusInfo")
                            )
                        }
                        // The TypeToken subclass keeps the generic arguments, so Gson builds
                        // EightElectrodeBindingDevicesBean inside BaseBean rather than untyped maps.
                        Gson().fromJson<BaseBean<EightElectrodeBindingDevicesBean>>(json, BindingDevicesTypeToken().type)
                    } catch (e: Exception) {
                        throw e
                    }
                }.run {
                    // Only the data field is published; a null parse result sets bindingLiveData
                    // to null.
                    bindingLiveData.value = this?.data
                }
        }, true, failure = errorLiveData)
    }
}
