/*
 * Sends balance requests through api inside launchWithFailure, with the progress display turned
 * off, passing header and parameter maps. requestBalance sends the maps to deleteHighBalance and
 * publishes the raw JSONObject response. requestSaveBalance calls saveHighTBalance and checks the
 * status. On 1000 it parses BaseBean<SaveBalanceBean> through SaveBalanceTypeToken into
 * saveBalanceLiveData; on any other status it logs statusInfo and throws ServerException.
 */
package com.sl.module_weight.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sl.module_weight.bean.SaveBalanceBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import org.json.JSONObject

class MeasureBalanceViewModel : BaseViewModel() {
    /**
     * Both requests hand failures to it as exceptionLiveData. Because it is private, only this
     * class can observe it.
     */
    private val errorLiveData = MutableLiveData<ServerException>()

    val saveBalanceLiveData = MutableLiveData<SaveBalanceBean>()

    val balanceResultLiveData = MutableLiveData<JSONObject>()

    /**
     * The response is published as parsed, whatever its "status" value. Invalid JSON, or a missing
     * "status" key, makes org.json throw before the publish.
     */
    fun requestBalance(headers: Map<String,String>,maps: Map<String,String>){
        this.launchWithFailure(
            block = {
                val call = api.deleteHighBalance(headers,maps)

                val responseBody = call.await()

                val json1 = JSONObject(responseBody.string())

                val status = json1.getInt("status")

                balanceResultLiveData.value=json1
            },
            isShowProcess = false,
            exceptionLiveData = errorLiveData
        )
    }

    /**
     * The body string is kept so it can be parsed twice, by org.json and by Gson. For example,
     * status 1000 sets saveBalanceLiveData to bean.data, which may be null. Status 3002 with
     * statusInfo "y" throws ServerException(3002, "错误代号3002:y").
     */
    fun requestSaveBalance(headers: Map<String,String>,maps: Map<String,String>) {
        this.launchWithFailure(
            block = {
                val call = api.saveHighTBalance(headers,maps)

                val responseBody = call.await()

                val responseBodyStr = responseBody.string()
                val json = JSONObject(responseBodyStr)

                val status = json.getInt("status")

                if (status == 1000) {
                    val bean: BaseBean<SaveBalanceBean>? = Gson().fromJson(
                        responseBodyStr,
                        SaveBalanceTypeToken().type
                    )

                    saveBalanceLiveData.value = bean?.data
                } else {
                    val statusInfo = json.getString("statusInfo")
                    LogUtils.e("parseResponseBody", statusInfo)
                    throw ServerException(status, "错误代号" + status + ":" + statusInfo)
                }
            },
            isShowProcess = false,
            exceptionLiveData = errorLiveData
        )
    }
}
