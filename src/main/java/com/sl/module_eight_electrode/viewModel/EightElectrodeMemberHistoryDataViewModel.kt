/*
 * Sends three independent requests through the inherited api and publishes each decoded reply to
 * its own LiveData: report, historyPage or evaluaDay. Every method runs the same path inside
 * launchWithFailure. It reads the raw body as text and accepts it only when the status field is
 * 1000. It then deserializes the same text into a BaseBean envelope and assigns the envelope's
 * data field. Each call passes the private errors LiveData to launchWithFailure. The methods share
 * no state besides these fields, so they can be called in any order.
 */
package com.sl.module_eight_electrode.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeEvaluaDay
import com.sl.module_eight_electrode.bean.EightElectrodeHistoryPageBean
import com.sl.module_eight_electrode.bean.EightElectrodeQueryHistoryParam
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class EightElectrodeMemberHistoryDataViewModel : BaseViewModel() {

    val report = MutableLiveData<String>()
    val historyPage = MutableLiveData<EightElectrodeHistoryPageBean>()
    val evaluaDay = MutableLiveData<EightElectrodeEvaluaDay>()
    private val errors = MutableLiveData<ServerException>()

    fun loadReport(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            // The result is assigned with setValue, so this block must run on the main thread. If
            // anything in the block throws, report keeps its previous value.
            report.value = api.deleteEeEvaluaById(headers, maps).await().run {
                val json = string()
                val jb = JSONObject(json)
                val code = jb.getInt("status")
                // Only 1000 passes. For example, status 1001 with statusInfo "x" throws
                // ServerException(1001, ...), and its message carries both 1001 and x. A missing
                // status or statusInfo key makes JSONObject throw JSONException instead.
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", jb.getString("statusInfo"))
                    throw ServerException(code, "错误代号$code:${jb.getString("statusInfo")}")
                }
                // The text is parsed twice: JSONObject only checks the status, while Gson maps the
                // whole envelope. data is null when that field is absent or JSON null, so
                // observers can receive null.
                val bean: BaseBean<String>? = Gson().fromJson(json, object : TypeToken<BaseBean<String>>() {}.type)
                bean?.data
            }
        }, true, errors)
    }

    fun queryHistory(data: EightElectrodeQueryHistoryParam) {
        // The parameter object is serialized before launching, so changes made to data after this
        // call do not reach the request.
        val params = Gson().toJson(data)
        launchWithFailure({
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
            // The same envelope check is applied to the paged history reply before it reaches
            // historyPage.
            historyPage.value = api.getEeHistoryPage(body).await().run {
                val json = string()
                val jb = JSONObject(json)
                val code = jb.getInt("status")
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", jb.getString("statusInfo"))
                    throw ServerException(code, "错误代号$code:${jb.getString("statusInfo")}")
                }
                val page: BaseBean<EightElectrodeHistoryPageBean>? = Gson().fromJson(json, object : TypeToken<BaseBean<EightElectrodeHistoryPageBean>>() {}.type)
                page?.data
            }
        }, true, errors)
    }

    fun loadEvaluaDay(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            // A failure here leaves evaluaDay unchanged.
            evaluaDay.value = api.getEeDayHasEvalua(headers, maps).await().run {
                val json = string()
                val jb = JSONObject(json)
                val code = jb.getInt("status")
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", jb.getString("statusInfo"))
                    throw ServerException(code, "错误代号$code:${jb.getString("statusInfo")}")
                }
                val bean: BaseBean<EightElectrodeEvaluaDay>? = Gson().fromJson(json, object : TypeToken<BaseBean<EightElectrodeEvaluaDay>>() {}.type)
                bean?.data
            }
        }, true, errors)
    }
}
