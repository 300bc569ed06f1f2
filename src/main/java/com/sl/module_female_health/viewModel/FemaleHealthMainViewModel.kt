/*
 * Sends three JSON requests through the shared api, each inside launchWithFailure with
 * errorLiveData as the failure target, and publishes the result to a LiveData. The fetch and
 * save-cycle paths read the body as a string and check its status with JSONObject. Only then do
 * they map the same text with Gson through a TypeToken subclass. The reminder path publishes the
 * whole JSONObject without comparing the status.
 */
package com.sl.module_female_health.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sl.module_female_health.bean.GirlCycleInfoBean
import com.sl.module_female_health.bean.SaveGirlCycleInfoParam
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

class FemaleHealthMainViewModel : BaseViewModel() {
    private val errorLiveData = MutableLiveData<ServerException>()
    val cycleInfoLiveData = MutableLiveData<GirlCycleInfoBean>()
    val saveStatusLiveData = MutableLiveData<Int>()
    val saveRecomindLiveData = LiveDataBus.get().StickyLiveData<JSONObject>("saveRecomind")


    fun fetchGirlCycleInfo(
        headers: Map<String, String>,
        maps: HashMap<String, String>
    ) {

        launchWithFailure({
            val json = api.getGirlCycleInfo(
                headers, maps
            ).await().string()
            val jsonObject = JSONObject(json)
            // getInt throws JSONException when status is missing or not numeric, so a malformed
            // body fails here before Gson runs.
            val status = jsonObject.getInt("status")
            // 状态码不是 1000 时视为服务器错误
            if (status != 1000) {
                LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                throw ServerException(status, "错误代号" + status + ":" + jsonObject.getString("statusInfo"))
            }
            // The body is parsed twice, once for the status check and once here for the typed
            // result. The TypeToken subclass keeps the generic BaseBean type, which type erasure
            // would strip from a plain class literal.
            val bean: BaseBean<GirlCycleInfoBean>? = Gson().fromJson(json, GirlCycleInfoTypeToken().type)
            cycleInfoLiveData.value = bean?.data

        }, false, errorLiveData)


    }

    fun saveGirlCycleInfo(
        headers: Map<String, String>,
        data: SaveGirlCycleInfoParam
    ) {
        // Serialized when the method is called rather than when the block runs, unlike
        // saveRecomind, so later changes to data do not reach this request.
        val toJson = Gson().toJson(data)
        launchWithFailure({
            val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                toJson
            )

            val json = api.saveGirlCycle(
                headers, requestBody
            ).await().string()
            val jsonObject = JSONObject(json)
            val status = jsonObject.getInt("status")
            // 状态码不是 1000 时视为服务器错误
            if (status != 1000) {
                LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                throw ServerException(status, "错误代号" + status + ":" + jsonObject.getString("statusInfo"))
            }
            val bean: BaseBean<GirlCycleInfoBean>? = Gson().fromJson(json, SaveCycleInfoTypeToken().type)
            // The check above lets only status 1000 reach this line, so that is the value
            // observers receive.
            saveStatusLiveData.value = bean?.status

        }, true, errorLiveData)

    }

    fun saveRecomind(
        headers: Map<String, String>,
        data: SaveRecomindParam
    ) {
        launchWithFailure({
            val toJson = Gson().toJson(data)
            val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                toJson
            )

            val json = api.saveGirlCycleRemind(headers, requestBody)
                .await()
                .string()
            val jsonObject = JSONObject(json)
            // The value is not compared, but the call still throws when the key is absent, so such
            // a response never reaches the bus.
            jsonObject.getInt("status")
            saveRecomindLiveData.setValue(jsonObject)

        }, true, errorLiveData)
    }
}
