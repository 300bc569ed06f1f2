/*
 * Loads one body evaluation report for a user and publishes it through LiveData. The request runs
 * inside BaseViewModel's launch and its body text is read once. A "status" other than 1000 is
 * logged and thrown as a ServerException with statusInfo. Otherwise Gson parses the same text into
 * a BaseBean wrapper.
 */
package com.sl.module_mother.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.MeasureDetailBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.network.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.HealthReportBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import org.json.JSONObject

class MeasureDetailViewModel : BaseViewModel() {
    /**
     * Receives the report, or null when the response has no data or healthReport.
     */
    val healthReportLiveData = MutableLiveData<HealthReportBean?>()

    fun loadMeasureDetail(
        userId: String?,
        userType: Int?,
        bodyEvaluaId: Int?,
        showProcess: Boolean = false
    ) {
        launch({
            // The request takes bodyEvaluaId first, then userId and userType, which is not the
            // parameter order of this method.
            val response = api.getHealthReportRestForMother(bodyEvaluaId, userId, userType).await()
            // 先取出 body 的字符串
            val bodyStr = response.string()
            // 用 JSONObject 解析
            val jsonObject = JSONObject(bodyStr)
            val status = jsonObject.getInt("status")
            if (status != 1000) {
                LogUtils.e(
                    "parseResponseBody",
                    jsonObject.getString("statusInfo")
                )
                throw ServerException(status, jsonObject.getString("statusInfo"))
            }
            // 再用 Gson 把整个字符串转成 BaseBean<T>
            val baseBean = Gson().fromJson<BaseBean<MeasureDetailBean>?>(
                bodyStr, object : TypeToken<BaseBean<MeasureDetailBean>?>() {}.type
            )
            // The null-safe chain turns a missing data or healthReport into null.
            val dayList = baseBean?.data?.healthReport
            healthReportLiveData.value = dayList
        }, showProcess)
    }
}
