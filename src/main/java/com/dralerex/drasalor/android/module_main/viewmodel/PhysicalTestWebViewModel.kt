/*
 * Sends a JSON body built from the parameter map to the api service and checks the reply with the
 * same status rule as the other physical test view models. A status of 1000 goes on to Gson
 * parsing into BaseBean<PhysicalTestHistoryBean>, and any other code becomes a ServerException.
 * The error LiveData is passed to launchWithFailure and exposed by getError.
 */
package com.dralerex.drasalor.android.module_main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.module_main.bean.PhysicalTestHistoryBean
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class PhysicalTestWebViewModel : BaseViewModel() {

    private val error = MutableLiveData<ServerException>()

    fun fetchWebData(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({

            val params =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(maps))
            // Unlike the ranking and history calls, this one uses api rather than a service
            // created with RetrofitClient against the H5 base URL.
            val testRsp = api.geek_system_check(headers, params).await()

            val weight: BaseBean<PhysicalTestHistoryBean>? = try {
                val json = testRsp.string()
                val jsonObject = JSONObject(json)
                val code = jsonObject.getInt("status")
                // any status other than 1000 is reported as a server error
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(code, "错误代号" + code + ":" + jsonObject.getString("statusInfo"))
                }
                // Gson parse errors leave the block just like ServerException, because the catch
                // rethrows every exception.
                Gson().fromJson<BaseBean<PhysicalTestHistoryBean>>(json, object : TypeToken<BaseBean<PhysicalTestHistoryBean>>() {}.type)
            } catch (e: Exception) {
                throw e
            }
        }, false, error)
    }


    fun getError(): MutableLiveData<ServerException> {
        return error
    }
}
