/*
 * Fetches trend-and-report data and publishes it through reportData. The request runs inside
 * launchWithFailure, which also receives errorData. The response body is read once as text, and
 * its status is checked with JSONObject. Only then is the text parsed with Gson into a BaseBean,
 * whose data field becomes the LiveData value.
 */
package com.sl.module_eight_electrode.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeTrendAndReportBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import org.json.JSONObject

class EightElectrodeTrendAndReportViewModel : BaseViewModel() {

    val errorData = MutableLiveData<ServerException>()

    val reportData = MutableLiveData<EightElectrodeTrendAndReportBean>()

    fun fetchTrendAndReport(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            reportData.value = api.getEeTrend(headers, maps).await().run {
                val jsonStr = this.string()
                val jsonObject = JSONObject(jsonStr)
                // Any status other than 1000 aborts the block by throwing, so reportData is never
                // assigned and keeps its previous value. getInt and getString also throw
                // JSONException when "status" or "statusInfo" is absent.
                val code = jsonObject.getInt("status")
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(
                        code,
                        "错误代号$code:" + jsonObject.getString("statusInfo")
                    )
                }
                val baseBean = Gson().fromJson<BaseBean<EightElectrodeTrendAndReportBean>>(
                    jsonStr,
                    object : TypeToken<BaseBean<EightElectrodeTrendAndReportBean?>?>() {}.type
                )
                baseBean?.data
            }
        }, true, errorData)
    }

}
