/*
 * Loads the detail of one trend report into detailData, using the same read, check and parse
 * sequence as the trend-and-report request. The body text is parsed twice: first with JSONObject
 * to read status and statusInfo, then with Gson into BaseBean.
 */
package com.sl.module_eight_electrode.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeTrendReportDetailBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import org.json.JSONObject

class EightElectrodeTrendReportDetailViewModel : BaseViewModel() {

    val errorData = MutableLiveData<ServerException>()

    val detailData = MutableLiveData<EightElectrodeTrendReportDetailBean>()

    fun fetchTrendReportDetail(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            detailData.value = api.getEeTrendReport(headers, maps).await().run {
                val jsonStr = this.string()
                val jsonObject = JSONObject(jsonStr)
                val code = jsonObject.getInt("status")
                // For example, a status of 1001 throws a ServerException that carries 1001 and a
                // message built from statusInfo. In that case the assignment to detailData is
                // skipped entirely.
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(
                        code,
                        "错误代号$code:" + jsonObject.getString("statusInfo")
                    )
                }
                val baseBean = Gson().fromJson<BaseBean<EightElectrodeTrendReportDetailBean>>(
                    jsonStr,
                    object : TypeToken<BaseBean<EightElectrodeTrendReportDetailBean?>?>() {}.type
                )
                // When the data field is missing or JSON null, detailData is set to null rather
                // than left unchanged.
                baseBean?.data
            }
        }, false, errorData)
    }

}
