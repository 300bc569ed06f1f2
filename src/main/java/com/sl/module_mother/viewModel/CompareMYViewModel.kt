/*
 * Requests a comparison of two body evaluations for a user and publishes the result as a JSON
 * string. The response text is read once and checked for a status of 1000. It is then parsed by
 * Gson with CompareDataType into BaseBean<DataCompareBean>, and only the data part is written back
 * out as JSON into compareResult.
 */
package com.sl.module_mother.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.network.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.DataCompareBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import org.json.JSONObject

class CompareMYViewModel : BaseViewModel() {
    val compareResult = MutableLiveData<String>()
    fun compareBodies(
        userId: String?,
        userType: Int?,
        leftBodyEvaluaId: String?,
        rightBodyEvaluaId: String?,
    ) {
        // Unlike BleViewModel, this uses launch rather than launchWithLoading.
        launch {
            val body = api.getEvaluateContrastForMother(userId, userType, leftBodyEvaluaId, rightBodyEvaluaId).await()
            // The text is kept so it can be parsed twice: once here for the status and once by
            // Gson.
            val responseJson = body.string()
            val jsonObject = JSONObject(responseJson)
            val status = jsonObject.getInt("status")
            // Any status other than 1000 is logged and thrown as ServerException, so compareResult
            // is left unchanged.
            if (status != 1000) {
                LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                throw ServerException(status, jsonObject.getString("statusInfo"))
            }
            val bean: BaseBean<DataCompareBean>? = Gson().fromJson(responseJson, CompareDataType().type)
            val data = bean?.data
            // A missing data field also sends observers no update.
            if (data != null) {
                val json = Gson().run {
                    toJson(data)
                }
                compareResult.value = json
            }
        }
    }

}
