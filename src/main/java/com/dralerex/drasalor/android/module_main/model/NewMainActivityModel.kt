/*
 * Fetches the app version and the message switch from the server and publishes each decoded
 * payload to its own sticky LiveData field. Each fetch awaits the call, reads the body as text and
 * checks its status field. Only then does it decode the same text with Gson into a BaseBean
 * wrapper and pass its data on. Failures are thrown inside the block given to launchWithFailure,
 * together with errorLiveData.
 */
package com.dralerex.drasalor.android.module_main.model

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.DataBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.view_model.LiveDataBus
import com.dralerex.drasalor.android.module_main.bean.AppBean
import org.json.JSONObject

class NewMainActivityModel: BaseViewModel() {
    /**
     * Handed to launchWithFailure by both fetches, so it is shared by their failures.
     */
    val errorLiveData = MutableLiveData<ServerException>()
    val appLiveData: LiveDataBus.StickyLiveData<AppBean> = LiveDataBus.get().StickyLiveData<AppBean>("StickyLiveData")
    val dataLiveData: LiveDataBus.StickyLiveData<DataBean> = LiveDataBus.get().StickyLiveData<DataBean>("StickyLiveData")

     fun fetchApps(headers: Map<String,String>,  maps: Map<String, String >) {
        // Exceptions thrown in this block are left to launchWithFailure: the ServerException, and
        // a JSONException when status or statusInfo is missing.
        launchWithFailure({
            val body = api.getAppVersion(headers, maps).await()
            // A status other than 1000 is reported as a ServerException
            val bean: BaseBean<AppBean>? = try {
                // Keeping the text in json lets the status check and the Gson decode both use it
                // without reading the body a second time.
                val json = body.string()
                val jsonObject = JSONObject(json)
                val status = jsonObject.getInt("status")
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    // For example, status 1002 with statusInfo "x" gives the message "错误代号1002:x".
                    throw ServerException(status, "错误代号" + status + ":" + jsonObject.getString("statusInfo"))
                }
                // The anonymous TypeToken subclass keeps the generic type BaseBean<AppBean> at
                // runtime, so Gson fills data as an AppBean.
                Gson().fromJson<BaseBean<AppBean>>(json, object : TypeToken<BaseBean<AppBean>>() {}.type)
            } catch (e: Exception) {
                throw e
            }
            // When the JSON has no data field, the field is set to null rather than left
            // unchanged.
            appLiveData.value = bean?.data
        }, false, errorLiveData)
    }

    /**
     * Follows the same steps as fetchApps but against getMessageSwitch, decoding a DataBean and
     * publishing it to dataLiveData.
     */
    fun fetchData(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            val body = api.getMessageSwitch(headers, maps).await()
            // A status other than 1000 is reported as a ServerException
            val bean: BaseBean<DataBean>? = try {
                val json = body.string()
                val jsonObject = JSONObject(json)
                val status = jsonObject.getInt("status")
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(status, "错误代号" + status + ":" + jsonObject.getString("statusInfo"))
                }
                Gson().fromJson<BaseBean<DataBean>>(json, object : TypeToken<BaseBean<DataBean>>() {}.type)
            } catch (e: Exception) {
                throw e
            }
            dataLiveData.value = bean?.data
        }, false, errorLiveData)
    }

}
