/*
 * Saves or updates a unit setting through the api client inside launchWithFailure, with the
 * progress indicator shown. A status of 1000 leads to the parsed status being posted to
 * statusLive, and failures are passed to errorLive.
 */
package com.sl.module_weight.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import org.json.JSONObject

class SettingViewModel : BaseViewModel()  {



    val errorLive = MutableLiveData<ServerException>()

    /**
     * Nullable because it is set from bean?.status, which is null when Gson yields no bean.
     */
    val statusLive = MutableLiveData<Int?>()

    fun requestSetting(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure(
            block = {
                val responseText = api.saveOrUpdateHighTUnit(headers, maps).await().string()
                val json = JSONObject(responseText)
                val status = json.getInt("status")
                // any status other than 1000 is reported as a server error
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                    // For example, status 2001 with statusInfo "x" throws ServerException(2001,
                    // "错误代号2001:x"), so statusLive is not set for that request.
                    throw ServerException(status, "错误代号$status:${json.getString("statusInfo")}")
                }
                val bean: BaseBean<String>? =
                    Gson().fromJson(responseText, object : TypeToken<BaseBean<String>>() {}.type)
                statusLive.setValue(bean?.status)
            },
            isShowProcess = true,
            exceptionLiveData = errorLive
        )
    }
}
