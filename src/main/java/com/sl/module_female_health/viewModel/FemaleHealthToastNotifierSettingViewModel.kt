/*
 * Fetches the user's cycle settings and saves reminder settings over the health API.
 * fetchCycleInfo works like the period-setting screen's fetch: it rejects a non-1000 status, then
 * parses with Gson into cycleInfo. saveRecomind sends the reminder parameters as JSON and
 * publishes the raw response on its own LiveDataBus channel. Errors from both calls are routed to
 * error through launchWithFailure.
 */
package com.sl.module_female_health.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_female_health.bean.GirlCycleInfoBean
import com.sl.module_female_health.bean.SaveRecomindParam
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.view_model.LiveDataBus
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.HashMap

class FemaleHealthToastNotifierSettingViewModel : BaseViewModel() {
    val error = MutableLiveData<ServerException>()
    /**
     * Channel keyed "saveRecomind"; it is separate from the cycle-info save channel, so each
     * screen's observers get only their own response.
     */
    val saveRecomindBus = LiveDataBus.getInstance().StickyLiveData<JSONObject>("saveRecomind")
    val cycleInfo = MutableLiveData<GirlCycleInfoBean?>()


    fun fetchCycleInfo(headers: Map<String, String>, maps: HashMap<String, String>) {
        launchWithFailure({
            val originRes = api.getGirlCycleInfo(headers, maps).await()
            val responseBodyStr = originRes.string()
            val responseBody = JSONObject(responseBodyStr)
            val status = responseBody.getInt("status")
            // Any status other than 1000 throws a ServerException carrying the status and
            // statusInfo, and cycleInfo is left unchanged.
            if (status != 1000) {
                LogUtils.e("parseResponseBody", responseBody.getString("statusInfo"))
                throw ServerException(
                    status,
                    "错误代号" + status + ":" + responseBody.getString("statusInfo")
                )
            }
            val baseResult = Gson().fromJson<BaseBean<GirlCycleInfoBean>?>(
                responseBodyStr,
                object : TypeToken<BaseBean<GirlCycleInfoBean>>() {}.type
            )
            // This is null when the response has no data field.
            cycleInfo.value = baseResult?.data

        }, false, error)
    }

    fun saveRecomind(
        headers: Map<String, String>,
        data: SaveRecomindParam
    ) {
        launchWithFailure({
            val gson = Gson()
            // The whole SaveRecomindParam is serialized with Gson and sent as a UTF-8 JSON body.
            val json = gson.toJson(data)
            val requestBody: RequestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            val originRes = api.saveGirlCycleRemind(headers, requestBody).await()
            val responseBodyStr = originRes.string()
            val responseBody = JSONObject(responseBodyStr)
            val status = responseBody.getInt("status")
            // The response is published unchecked, so observers must read its status to tell
            // success from failure.
            saveRecomindBus.value = responseBody

        }, true, error)
    }


}
