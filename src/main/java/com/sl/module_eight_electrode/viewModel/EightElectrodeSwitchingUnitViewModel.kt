/*
 * Sends a unit save request and exposes the decoded reply and the error LiveData only through
 * getter methods. saveUnit requests, rejects any status other than 1000, decodes the BaseBean
 * envelope with Gson, then assigns its data to saveUnitData.
 */
package com.sl.module_eight_electrode.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeSaveUnitDataBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import org.json.JSONObject

class EightElectrodeSwitchingUnitViewModel : BaseViewModel() {

    private val saveUnitData = MutableLiveData<EightElectrodeSaveUnitDataBean>()
    private val error = MutableLiveData<ServerException>()

    /**
     * Returns the mutable instance itself, so callers can both observe it and set it.
     */
    fun getSaveUnitData() = saveUnitData
    fun getError() = error

    fun saveUnit(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            // setValue runs only after the status check and decoding succeed, so a failed call
            // leaves the previous value in place.
            saveUnitData.value = api.saveEeUnit(headers, maps).await().run {
                val json = string()
                val jb = JSONObject(json)
                val code = jb.getInt("status")
                // For example, status 2003 throws ServerException(2003, ...) with 2003 and
                // statusInfo in its message. A body without status or statusInfo throws
                // JSONException instead.
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", jb.getString("statusInfo"))
                    throw ServerException(code, "错误代号$code:${jb.getString("statusInfo")}")
                }
                val bean: BaseBean<EightElectrodeSaveUnitDataBean>? = Gson().fromJson(json, object : TypeToken<BaseBean<EightElectrodeSaveUnitDataBean>>() {}.type)
                bean?.data
            }
        }, false, error)
    }
}
