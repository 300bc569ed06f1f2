/*
 * Loads two weight-module reports through api and publishes them for observers:
 * requestWeightMembers writes to weightMembersLiveData, and requestTrendReport writes to a sticky
 * live data taken from LiveDataBus. Both read the raw body as text and check its numeric status
 * with org.json. Only after that check does Gson map the same text into a BaseBean wrapper, using
 * a TypeToken subclass. Each body runs inside launchWithFailure, which is handed errorLiveData, so
 * any exception thrown here, including the ServerException, leaves through that call.
 */
package com.sl.module_weight.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sl.module_weight.bean.TrendReport
import com.sl.module_weight.bean.WeightMembersBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.view_model.LiveDataBus
import org.json.JSONObject

class TrendReportDetailViewModel : BaseViewModel() {

    val errorLiveData = MutableLiveData<ServerException>()
    /**
     * Looked up from LiveDataBus by the key "StickyLiveData"; in this class only
     * requestTrendReport writes to it.
     */
    val trendReportBus = LiveDataBus.get().StickyLiveData<TrendReport>("StickyLiveData")
    val weightMembersLiveData = MutableLiveData<WeightMembersBean>()

    fun requestWeightMembers(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            val liveData = weightMembersLiveData
            val responseBody = api.getHighTMemberByUserId(headers, maps).await()
            val json = responseBody.string()
            val jsonObject = JSONObject(json)
            val status = jsonObject.getInt("status")
            // Any status other than 1000 is reported as a server error
            if (status != 1000) {
                // getString throws a JSONException when statusInfo is absent, so such a reply
                // fails with that exception rather than with the ServerException below.
                LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                throw ServerException(
                    status,
                    "\u9519\u8bef\u4ee3\u53f7$status:${jsonObject.getString("statusInfo")}"
                )
            }
            // The TypeToken subclass keeps the generic BaseBean<WeightMembersBean> type for Gson;
            // a reply without a data field puts null into the live data.
            val bean: BaseBean<WeightMembersBean>? = Gson().fromJson(json, WeightMembersTypeToken().type)
            liveData.value = bean?.data
        }, false, errorLiveData)
    }

    fun requestTrendReport(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            val liveData = trendReportBus
            val responseBody = api.getHighTTrendReport(headers, maps).await()
            val json = responseBody.string()
            val jsonObject = JSONObject(json)
            val status = jsonObject.getInt("status")
            // Any status other than 1000 is reported as a server error
            if (status != 1000) {
                LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                throw ServerException(
                    status,
                    "\u9519\u8bef\u4ee3\u53f7$status:${jsonObject.getString("statusInfo")}"
                )
            }
            val bean: BaseBean<TrendReport>? = Gson().fromJson(json, TrendReportTypeToken().type)
            liveData.value = bean?.data
        }, true, errorLiveData)
    }
}
