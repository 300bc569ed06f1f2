/*
 * Requests sport test ranking data from the health API and publishes it through a LiveData field
 * read via getRanking. fetchRanking serializes the parameter map as a JSON body and calls the
 * ranking endpoint on the base URL cut before "#/". It accepts the reply only when its "status"
 * field equals 1000; any other code becomes a ServerException carrying the statusInfo text. The
 * error field is handed to launchWithFailure along with the request block.
 */
package com.dralerex.drasalor.android.module_main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.HealthApi
import com.dralerex.drasalor.android.lib_common.baseKt.api.RetrofitClient
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.module_main.bean.PhysicalTestRankingBean
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class PhysicalTestRankingListViewModel : BaseViewModel() {

    private val error = MutableLiveData<ServerException>()
    private val ranking = MutableLiveData<PhysicalTestRankingBean>()

    fun getError(): MutableLiveData<ServerException> {
        return error
    }

    fun fetchRanking(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            val params =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(maps))
            val testRsp =
                RetrofitClient.createService(
                    HealthApi::class.java,
                    baseUrl = AppConstants.XIAO_SHENG_H5_BASE_URL.substringBefore("#/"),
                    banInterceptor = false
                ).getSportTestRanking(headers, params).await()

            val weight: BaseBean<PhysicalTestRankingBean>? = try {
                // The text is read once into json, and that one string feeds both the status check
                // and Gson.
                val json = testRsp.string()
                val jsonObject = JSONObject(json)
                val code = jsonObject.getInt("status")
                // any status other than 1000 is reported as a server error
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(code, "错误代号" + code + ":" + jsonObject.getString("statusInfo"))
                }
                // The TypeToken subclass keeps the generic argument, so Gson builds a
                // PhysicalTestRankingBean inside BaseBean rather than untyped maps.
                Gson().fromJson<BaseBean<PhysicalTestRankingBean>>(json, object : TypeToken<BaseBean<PhysicalTestRankingBean>>() {}.type)
            } catch (e: Exception) {
                throw e
            }
            // Set only after the status check passes; a reply without data publishes null.
            ranking.value = weight?.data
        }, false, error)
    }

    fun getRanking(): MutableLiveData<PhysicalTestRankingBean> {
        return ranking
    }

}
