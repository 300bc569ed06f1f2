/*
 * Loads and saves a user's cycle settings through the health API and exposes the results as
 * LiveData. fetchCycleInfo reads the response once as text, rejects any status other than 1000,
 * then parses the same text with Gson and posts the data to cycleInfo. saveCycleInfo can first
 * upload an image and copy the first returned URL into data.headImg. Only after that does it
 * serialize data and post it to saveGirlCycle, so the upload must finish first. The save hands the
 * full response JSON to saveCycleInfoBus, and failures go to error through launchWithFailure.
 */
package com.sl.module_female_health.viewModel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_female_health.bean.GirlCycleInfoBean
import com.sl.module_female_health.bean.SaveGirlCycleInfoParam
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.HealthApi
import com.dralerex.drasalor.android.lib_common.baseKt.api.RetrofitClient
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.ImageUrlListBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.view_model.LiveDataBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.HashMap

class FemaleHealthMenstrualPeriodSettingViewModel:BaseViewModel() {
    /**
     * Passed as the last argument to both launchWithFailure calls in this class.
     */
    val error = MutableLiveData<ServerException>()
    /**
     * Channel on LiveDataBus under the key "saveGirlCycleInfo"; each save publishes the raw
     * response object here.
     */
    val saveCycleInfoBus = LiveDataBus.getInstance().StickyLiveData<JSONObject>("saveGirlCycleInfo")
    /**
     * Holds the data field of the last successful fetch; it is null when the response carries no
     * data.
     */
    val cycleInfo = MutableLiveData<GirlCycleInfoBean?>()


    fun fetchCycleInfo(headers: Map<String, String>, maps: HashMap<String, String>) {
        launchWithFailure({
            val originRes = api.getGirlCycleInfo(headers, maps).await()
            // The body is read once into a string because it is used twice: for the status check
            // here and for the Gson parse below.
            val responseBodyStr = originRes.string()
            val responseBody = JSONObject(responseBodyStr)
            val status = responseBody.getInt("status")
            // On a non-1000 status a ServerException with the status and statusInfo is thrown, and
            // cycleInfo keeps its previous value.
            if (status != 1000) {
                LogUtils.e("parseResponseBody", responseBody.getString("statusInfo"))
                throw ServerException(
                    status,
                    "错误代号" + status + ":" + responseBody.getString("statusInfo")
                )
            }
            // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
            // BaseBean<GirlCycleInfoBean> rather than a raw map.
            val baseResult = Gson().fromJson<BaseBean<GirlCycleInfoBean>?>(
                responseBodyStr,
                object : TypeToken<BaseBean<GirlCycleInfoBean>>() {}.type
            )
            cycleInfo.value = baseResult?.data

        }, false, error)
    }


    /**
     * With imgPath null the upload is skipped and data is saved with whatever headImg the caller
     * already set.
     */
    fun saveCycleInfo(
        headers: Map<String, String>,
        imgPath: Uri? = null,
        data: SaveGirlCycleInfoParam
    ) {
        LogUtils.d("dev", "女性健康——>上传图片地址:$imgPath");
        launchWithFailure({
            if (imgPath != null) {
                // The request body is built on the main dispatcher; if it comes back null, the
                // upload is skipped and the save still runs.
                val imgBody = withContext(Dispatchers.Main) {
                    uriToRequestBody(imgPath)
                }
                if (imgBody != null) {
                    // The upload goes through its own service built from the configured base URL,
                    // not through api.
                    val baseUrl = InitHelper.getBaseUrl(AppUtils.getContext())
                    val api =
                        RetrofitClient.createService(HealthApi::class.java, true, baseUrl)
                    val uploadResult = api.uploadFiles(
                        imgBody,
                        "0"
                    ).await()
                    //获取返回参数转换
                    val responseBodyStr = uploadResult.string()
                    val responseBody = JSONObject(responseBodyStr)
                    val status = responseBody.getInt("status")
                    // The upload response gets the same status check as the fetch, so a failed
                    // upload throws before anything is saved.
                    if (status != 1000) {
                        LogUtils.e("parseResponseBody", responseBody.getString("statusInfo"))
                        throw ServerException(
                            status,
                            "错误代号" + status + ":" + responseBody.getString("statusInfo")
                        )
                    }
                    val baseResult = Gson().fromJson<BaseBean<ImageUrlListBean>?>(
                        responseBodyStr,
                        object : TypeToken<BaseBean<ImageUrlListBean>>() {}.type
                    )
                    val result = baseResult?.data?.imgUrl
                    // An empty or missing URL list posts to the inherited failure LiveData rather
                    // than error, and the return ends the block without saving.
                    if(EmptyUtils.isEmpty(result)){
                        failure.value = ServerException("上传失败，请重试")
                        return@launchWithFailure
                    }
                    LogUtils.d("dev", "女性健康——>上传图片返回的网络地址:${result!![0]}");
                    //赋值
                    data.headImg = result[0]
                }
            }

            val gson = Gson()
            // Serialization happens after headImg is assigned, so the uploaded URL is part of the
            // saved JSON.
            val json = gson.toJson(data)
            val requestBody: RequestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            val originRes = api.saveGirlCycle(headers, requestBody).await()
            val responseBodyStr = originRes.string()
            val responseBody = JSONObject(responseBodyStr)
            val status = responseBody.getInt("status")
            // The whole response, status included, is published, so observers of the channel judge
            // success from it.
            saveCycleInfoBus.value = responseBody

        }, true, error)
    }


}
