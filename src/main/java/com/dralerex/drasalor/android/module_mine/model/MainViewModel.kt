/*
 * Runs three server requests, each inside launch with errorLiveData: changing the account's phone
 * number, fetching app review info and fetching the user's devices. Each request publishes its
 * typed result to its own LiveData. Every request reads the raw body, checks its status field, and
 * only then deserializes the same text with Gson into a BaseBean wrapper. The wrapper's data field
 * is what gets published.
 */
package com.dralerex.drasalor.android.module_mine.model

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.AppReviewBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.UserDevices
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.module_mine.bean.ChangeFlag
import org.json.JSONObject

class MainViewModel : BaseViewModel() {

    /**
     * Passed to every launch call; each request throws a ServerException when the status is not
     * 1000.
     */
    val errorLiveData = MutableLiveData<ServerException>()
    val userDevicesLiveData = MutableLiveData<UserDevices>()
    val appReviewLiveData = MutableLiveData<AppReviewBean>()
    val changeFlagLiveData = MutableLiveData<ChangeFlag>()

    fun changeAccount(
        oldAccount: String?,
        newAccount: String?,
        smsCode: String?
    ) {
        launch({
            // The body is read once into a String because it is parsed twice: as a JSONObject for
            // the status, then by Gson.
            val response = api.changeMobilePhone(oldAccount, newAccount, smsCode).await().string()
            val responseObject =
                JSONObject(response)
            val status = responseObject.getInt("status")
            // 1000 marks a successful response
            if (status != 1000) {
                // For example, status 2001 with statusInfo "x" throws ServerException(2001,
                // message ending in "2001:x"), and changeFlagLiveData is not updated. A missing
                // status or statusInfo key makes the JSONObject getter throw JSONException
                // instead.
                val tips = responseObject.getString("statusInfo")
                LogUtils.e("parseResponseBody", tips)
                throw ServerException(status, "错误代号$status:$tips")
            }
            // Assigning value uses setValue, so this block has to run on the main thread; a null
            // Gson result or absent data sets null.
            changeFlagLiveData.value = Gson().fromJson<BaseBean<ChangeFlag>>(
                response,
                object : TypeToken<BaseBean<ChangeFlag>>() {}.type
            )?.data
        }, true, errorLiveData)

    }

    fun fetchAppReview(
        headers: Map<String, String>
    ) {
        launch({
            val response = api.getArticleAppReview(headers).await().string()

            val responseObject =
                JSONObject(response)
            val status = responseObject.getInt("status")
            if (status != 1000) {
                val tips = responseObject.getString("statusInfo")
                LogUtils.e("parseResponseBody", tips)
                throw ServerException(status, "错误代号$status:$tips")
            }
            appReviewLiveData.value = Gson().fromJson<BaseBean<AppReviewBean>>(
                response,
                object : TypeToken<BaseBean<AppReviewBean>>() {}.type
            )?.data

        }, true, errorLiveData)

    }


    fun fetchUserDevices(
        userId: String?,
        userType: Int?,
    ) {
        launch({
            // Same status check and two-step parsing as changeAccount; only the endpoint and the
            // target LiveData differ.
            val response = api.findUserDevices(userId, userType).await().string()

            val responseObject =
                JSONObject(response)
            val status = responseObject.getInt("status")
            if (status != 1000) {
                val tips = responseObject.getString("statusInfo")
                LogUtils.e("parseResponseBody", tips)
                throw ServerException(status, "错误代号$status:$tips")
            }
            userDevicesLiveData.value = Gson().fromJson<BaseBean<UserDevices>>(
                response,
                object : TypeToken<BaseBean<UserDevices>>() {}.type
            )?.data

        }, true, errorLiveData)

    }


}
