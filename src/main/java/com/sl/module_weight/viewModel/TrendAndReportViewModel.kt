/*
 * Fetches a trend report and a set of dated weight data and publishes each to sticky LiveData
 * taken from LiveDataBus. Both methods follow the same steps: request through the api, read the
 * "status" field, then on 1000 parse the body with Gson into BaseBean. Any other status is logged
 * and thrown as a ServerException, routed to error by launchWithFailure.
 */
package com.sl.module_weight.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sl.module_weight.bean.TrendReport
import com.sl.module_weight.bean.WeightDaysBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.view_model.LiveDataBus
import org.json.JSONObject

class TrendAndReportViewModel : BaseViewModel() {
     /**
      * Shared by both fetches as exceptionLiveData.
      */
     val error = MutableLiveData<ServerException>()

    /**
     * trendReport and days are both requested from LiveDataBus with the same key string
     * "StickyLiveData".
     */
    val trendReport = LiveDataBus.getInstance().StickyLiveData<TrendReport>("StickyLiveData")
    val days = LiveDataBus.getInstance().StickyLiveData<WeightDaysBean>("StickyLiveData")

    /**
     * headers and maps are passed as given to getHighTTrendReport.
     */
    fun fetchTrendReport(headers: Map<String, String>, maps: Map<String, String>) {
        trendReport.apply {
            launchWithFailure(block = {
                val responseBodyStr: String = api.getHighTTrendReport(headers,maps).await().string()
                //首先判断status
                val jsonObject = JSONObject(responseBodyStr)
                var status = jsonObject.getInt("status")
                if (status == 1000) {
                    try {
                        val bean: BaseBean<TrendReport>? =
                            Gson().fromJson(responseBodyStr,TrendReportTypeToken().type)
                        // Missing data in a successful response publishes null.
                        trendReport.value = bean?.data
                    } catch (e: Exception) {
                        throw e
                    }
                }else{
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(status, "错误代号$status:${jsonObject.getString("statusInfo")}")
                }
            }, isShowProcess = true, exceptionLiveData = error)
        }
    }

    /**
     * Calls getHighTEvaluaTrend and decodes the data through DaysTypeToken into WeightDaysBean.
     */
    fun fetchDays(headers: Map<String, String>, maps: Map<String, String>) {
        days.apply {
            launchWithFailure(block = {
                // 调用接口，获取响应体字符串内容
                val responseBodyStr: String = api.getHighTEvaluaTrend(headers,maps).await().string()
                //首先判断status
                val jsonObject = JSONObject(responseBodyStr)
                var status = jsonObject.getInt("status")
                if (status == 1000) {
                    try {
                        val bean: BaseBean<WeightDaysBean>? =
                            Gson().fromJson(responseBodyStr,DaysTypeToken().type)
                        // Null when the response has no data.
                        days.value = bean?.data
                    } catch (e: Exception) {
                        throw e
                    }
                }else{
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    // The message joins the status code and statusInfo, for example "错误代号3000:x".
                    throw ServerException(status, "错误代号$status:${jsonObject.getString("statusInfo")}")
                }
            }, isShowProcess = true, exceptionLiveData = error)
        }
    }
}
