/*
 * Sends JSON-encoded parameter maps to the health API and exposes the parsed replies through
 * LiveData fields that callers reach through getters. Each fetch builds a request body from the
 * map, creates the service against the H5 base URL cut before "#/", awaits the raw body, checks
 * its "status" field and only then parses it with Gson. fetchStatus fills status from the delete
 * call and fetchHistory fills history, and both pass the shared error field to launchWithFailure.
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
import com.dralerex.drasalor.android.module_main.bean.PhysicalTestHistoryBean
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class PhysicalTestHistoryListViewModel : BaseViewModel() {

    private val error = MutableLiveData<ServerException>()
    private val history = MutableLiveData<PhysicalTestHistoryBean>()
    private val status = MutableLiveData<Int>()

    fun fetchStatus(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            val params =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(maps))
            val testRsp =
                RetrofitClient.createService(
                    HealthApi::class.java,
                    baseUrl = AppConstants.XIAO_SHENG_H5_BASE_URL.substringBefore("#/"),
                    banInterceptor = false
                ).deleteSportTestById(headers, params).await()

            val weight: BaseBean<String>? = try {
                val json = testRsp.string()
                val jsonObject = JSONObject(json)
                // getInt throws JSONException when "status" is missing or not a number, so a
                // malformed body fails here before any LiveData is touched.
                val code = jsonObject.getInt("status")
                // any status other than 1000 is reported as a server error
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    // For status 2001 with statusInfo "busy", the message is the fixed prefix
                    // followed by "2001:busy"; if "statusInfo" is missing, getString raises
                    // JSONException instead.
                    throw ServerException(code, "错误代号" + code + ":" + jsonObject.getString("statusInfo"))
                }
                Gson().fromJson<BaseBean<String>>(json, object : TypeToken<BaseBean<String>>() {}.type)
            } catch (e: Exception) {
                throw e
            }
            // Assigning value rather than calling postValue is only allowed on the main thread, so
            // the launched block must run there.
            status.value = weight?.status
        }, false, error)
    }

    fun getStatus(): MutableLiveData<Int> {
        return status
    }

    fun fetchHistory(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            val params =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(maps))
            val testRsp =
                RetrofitClient.createService(
                    HealthApi::class.java,
                    baseUrl = AppConstants.XIAO_SHENG_H5_BASE_URL.substringBefore("#/"),
                    banInterceptor = false
                ).getSportTestHistory(headers, params).await()

            val weight: BaseBean<PhysicalTestHistoryBean>? = try {
                val json = testRsp.string()
                val jsonObject = JSONObject(json)
                val code = jsonObject.getInt("status")
                // any status other than 1000 is reported as a server error
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(code, "错误代号" + code + ":" + jsonObject.getString("statusInfo"))
                }
                Gson().fromJson<BaseBean<PhysicalTestHistoryBean>>(json, object : TypeToken<BaseBean<PhysicalTestHistoryBean>>() {}.type)
            } catch (e: Exception) {
                throw e
            }
            // Runs only after the status check passes; a reply with no data publishes null to
            // observers.
            history.value = weight?.data
        }, false, error)
    }

    /**
     * Returns the mutable field itself, so callers can observe it and can also set it.
     */
    fun getHistory(): MutableLiveData<PhysicalTestHistoryBean> {
        return history
    }

    fun getError(): MutableLiveData<ServerException> {
        return error
    }

}
