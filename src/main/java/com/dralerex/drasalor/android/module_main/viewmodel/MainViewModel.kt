/*
 * Loads the user's device list and the common banners, and publishes each result through its own
 * LiveData. Both fetches follow the same path: await the call, read the body as text, reject any
 * status other than 1000 with a ServerException, decode the text with the matching type token,
 * then post data. fetchBanners builds a service for each call against the community base URL,
 * while fetchUserDevices uses the inherited api.
 */
package com.dralerex.drasalor.android.module_main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.HealthApi
import com.dralerex.drasalor.android.lib_common.baseKt.api.RetrofitClient
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.UserDevices
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.module_main.bean.DrysalteryBannersBean
import org.json.JSONObject

class MainViewModel: BaseViewModel() {

    /**
     * Nullable because data is posted as it comes, so a response without data sets this to null.
     */
    val userDevicesLiveData = MutableLiveData<UserDevices?>()
    val exceptionLiveData = MutableLiveData<ServerException>()
    val bannersLiveData = MutableLiveData<DrysalteryBannersBean>()

    fun fetchUserDevices(
        userId: String?,
        userType: Int?
    ) {
        launchWithFailure({
            val responseBody = api.findUserDevices(userId, userType).await()
            val body: BaseBean<UserDevices>? = try {
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                val status = jsonObject.getInt("status")
                // any status other than 1000 is a server-side failure
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(status,
                        "\u9519\u8bef\u4ee3\u53f7" + status + ":" + jsonObject.getString("statusInfo"))
                }
                // UserDevicesTypeToken keeps the BaseBean<UserDevices> generic argument, which
                // Gson cannot recover from a plain class.
                Gson().fromJson(json, UserDevicesTypeToken().type)
            } catch (e: Exception) {
                throw e
            }
            userDevicesLiveData.value = body?.data
        }, true, exceptionLiveData)
    }

    fun fetchBanners(
        type: String?,
        language: String?
    ) {
        // A new Retrofit service is created on every call and aimed at the community base URL
        // instead of using the inherited api.
        val communityUrl = InitHelper.BaseCommuunityUrl(AppUtils.getContext())
        val service = RetrofitClient.createService<HealthApi>(HealthApi::class.java, false, communityUrl)
        launchWithFailure({
            val responseBody = service.getCommonBanner(type, language).await()
            val body: BaseBean<DrysalteryBannersBean>? = try {
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                val status = jsonObject.getInt("status")
                // any status other than 1000 is a server-side failure
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    // The message has the same form as in fetchUserDevices: prefix, status, colon,
                    // statusInfo.
                    throw ServerException(status,
                        "\u9519\u8bef\u4ee3\u53f7" + status + ":" + jsonObject.getString("statusInfo"))
                }
                Gson().fromJson(json, DrysalteryBannersTypeToken().type)
            } catch (e: Exception) {
                throw e
            }
            // Reached only when the status was 1000 and decoding succeeded.
            bannersLiveData.value = body?.data
        }, true, exceptionLiveData)
    }

}
