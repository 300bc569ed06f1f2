/*
 * Fetches one page of balance history and hands the decoded data to observers. queryBalanceHistory
 * serialises the page parameters to JSON and awaits the reply inside launchWithFailure. It checks
 * the status field, then decodes the body with Gson through BalanceHistoryResponseType into
 * balanceHistoryLiveData. Failures go to errorLiveData.
 */
package com.sl.module_weight.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.BalanceHistoryData
import com.sl.module_weight.bean.QueryBalanceHistoryPageParam
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class BalanceHistoryViewModel : BaseViewModel() {

    val errorLiveData: MutableLiveData<ServerException> = MutableLiveData()
    val balanceHistoryLiveData: MutableLiveData<BalanceHistoryData> = MutableLiveData()

    fun queryBalanceHistory(data: QueryBalanceHistoryPageParam) {
        launchWithFailure({
            val jsonBody = Gson().toJson(data)
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody)
            val responseBody = api.selectHighTBalancePage(requestBody).await()
            // A status other than 1000 is reported as a ServerException
            val bean: BaseBean<BalanceHistoryData>? = try {
                // The body is read once, and that string serves both the status check and the
                // decode.
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                val status = jsonObject.getInt("status")
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    // If statusInfo is missing, getString throws JSONException instead of this
                    // ServerException.
                    throw ServerException(status, "\u9519\u8bef\u4ee3\u53f7" + status + ":" + jsonObject.getString("statusInfo"))
                }
                Gson().fromJson(json, BalanceHistoryResponseType().type)
            } catch (e: Exception) {
                throw e
            }
            // Requires the main thread because value is set directly. Null is posted when decoding
            // yields no data.
            balanceHistoryLiveData.value = bean?.data
        }, isShowProcess = true, exceptionLiveData = errorLiveData)
    }

    /**
     * Keeps the generic type readable at runtime so Gson can decode it.
     */
    class BalanceHistoryResponseType : TypeToken<BaseBean<BalanceHistoryData>>()
}
