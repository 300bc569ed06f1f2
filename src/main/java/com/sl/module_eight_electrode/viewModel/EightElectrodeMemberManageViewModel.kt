/*
 * A ViewModel that reads, deletes and saves members through `HealthApi` and publishes each result
 * on a `MutableLiveData` field. Each public method hands a block to `launchWithFailure` together
 * with `errorData`. That block awaits the call and then runs `parseResponseBody`, which rejects
 * any status other than 1000 before Gson decodes the typed body. Both save methods can first
 * upload an image from a `Uri` and copy the first returned URL into `data.headImg`. They then send
 * `data` as a JSON body.
 */
package com.sl.module_eight_electrode.viewModel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeImageUrlListBean
import com.sl.module_eight_electrode.bean.EightElectrodeMemberBean
import com.sl.module_eight_electrode.bean.EightElectrodeMembersBean
import com.sl.module_eight_electrode.bean.EightElectrodeUpdateMember
import com.sl.module_eight_electrode.bean.EightElectrodeUserMemberInfo
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.HealthApi
import com.dralerex.drasalor.android.lib_common.baseKt.api.RetrofitClient
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

class EightElectrodeMemberManageViewModel : BaseViewModel() {

    /**
     * Passed as the error target to every `launchWithFailure` call in this class.
     */
    val errorData = MutableLiveData<ServerException>()

    val membersData = MutableLiveData<EightElectrodeMembersBean>()
    val memberData = MutableLiveData<EightElectrodeMemberBean>()
    val updateMemberData = MutableLiveData<EightElectrodeUpdateMember>()
    val updateResultData = MutableLiveData<EightElectrodeUpdateMember>()
    /**
     * Holds the status of a delete response, which is only read after the status check has passed.
     */
    val statusData = MutableLiveData<Int>()

    /** Reads the response; a status other than 1000 is thrown as a [ServerException]. */
    private inline fun <reified T> ResponseBody.parseResponseBody(): BaseBean<T>? {
        try {
            // `string()` consumes the body, so this one text is used for both the status check and
            // the Gson decode.
            val json = string()
            val jsonObject = JSONObject(json)
            val status = jsonObject.getInt("status")
            // For example, status 1001 with statusInfo "x" throws `ServerException(1001,
            // "错误代号1001:x")`.
            if (status != 1000) {
                LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                throw ServerException(status, "错误代号" + status + ":" + jsonObject.getString("statusInfo"))
            }
            // Because the function is inline and `T` is reified, the `TypeToken` captures the real
            // type argument, such as `BaseBean<EightElectrodeMemberBean>`.
            return Gson().fromJson(json, object : TypeToken<BaseBean<T>>() {}.type)
        } catch (e: Exception) {
            // Rethrows unchanged, so a `JSONException`, for example from a missing "status" key,
            // also reaches the caller.
            throw e
        }
    }

    fun fetchStatus(headers: MutableMap<String, String>, maps: MutableMap<String, String>) {
        launchWithFailure(
            {
                // Calls the delete endpoint and publishes only the response status, not its data.
                val repo = api.deleteHighTMemberByMemberId(headers, maps).await().parseResponseBody<String>()
                statusData.value = repo?.status
            },
            true,
            errorData
        )
    }

    fun fetchMember(headers: MutableMap<String, String>, maps: MutableMap<String, String>) {
        launchWithFailure(
            {
                val repo = api.getHighTMemberByPk(headers, maps).await().parseResponseBody<EightElectrodeMemberBean>()
                memberData.value = repo?.data
            },
            true,
            errorData
        )
    }


    fun fetchMembers(headers: MutableMap<String, String>, maps: MutableMap<String, String>) {
        launchWithFailure(
            {
                val repo = api.getHighTMemberByUserId(headers, maps).await().parseResponseBody<EightElectrodeMembersBean>()
                membersData.value = repo?.data
            },
            true,
            errorData
        )
    }

    fun saveMember(
        headers: MutableMap<String, String>,
        imgPath: Uri? = null,
        data: EightElectrodeUserMemberInfo
    ) {
        launchWithFailure({
            // Reading the `Uri` content is moved to the IO dispatcher.
            val bodyParts: RequestBody? = withContext(Dispatchers.IO) {
                uriToRequestBody(imgPath)
            }

            // When no request body comes back, no upload happens, `headImg` keeps its value and
            // only the member JSON is sent.
            bodyParts?.let {
                val imgResult = RetrofitClient.createService(
                    HealthApi::class.java,
                    true,
                    InitHelper.getBaseUrl(AppUtils.getContext())
                ).uploadFiles(it, 0.toString()).await().parseResponseBody<EightElectrodeImageUrlListBean>()
                val imgUrl =
                    imgResult?.data?.imgUrl
                // A null or empty URL list sets `failure` rather than `errorData`. Returning from
                // the lambda means the member is then not saved.
                if (EmptyUtils.isEmpty(imgUrl)) {
                    failure.value = ServerException("上传失败，请重试")
                    return@launchWithFailure
                } else {
                    // Only the first uploaded URL is kept as the head image.
                    data.headImg = imgUrl!![0]
                }
            }

            val result = Gson().toJson(data)
            val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                result
            )
            // Sends the update to `updateHighTMember` and publishes it on `updateMemberData`.
            updateMemberData.value =
                api.updateHighTMember(requestBody).await().parseResponseBody<EightElectrodeUpdateMember>()?.data
        }, true, errorData)
    }

    fun saveMemberAvatar(
        imgPath: Uri? = null,
        data: EightElectrodeUserMemberInfo
    ) {
        // Logs the image `Uri` before anything is launched.
        LogUtils.d("jdoe", "体重秤——>上传图片地址:$imgPath")
        launchWithFailure({
            val bodyParts: RequestBody? = withContext(Dispatchers.IO) {
                uriToRequestBody(imgPath)
            }

            bodyParts?.let {
                val imgResult = RetrofitClient.createService(
                    HealthApi::class.java,
                    true,
                    InitHelper.getBaseUrl(AppUtils.getContext())
                ).uploadFiles(it, 0.toString()).await().parseResponseBody<EightElectrodeImageUrlListBean>()
                val imgUrl =
                    imgResult?.data?.imgUrl
                if (EmptyUtils.isEmpty(imgUrl)) {
                    // Same upload failure path as in `saveMember`: the save request below is
                    // skipped.
                    failure.value = ServerException("上传失败，请重试")
                    return@launchWithFailure
                } else {
                    LogUtils.d("jdoe", "体重秤——>上传图片返回的网络地址:${imgUrl!![0]}")
                    data.headImg = imgUrl[0]
                }
            }

            val result = Gson().toJson(data)
            val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                result
            )
            // Unlike `saveMember`, this calls `saveHighTMember` and publishes on
            // `updateResultData`, so observers can tell the two saves apart.
            updateResultData.value =
                api.saveHighTMember(requestBody).await().parseResponseBody<EightElectrodeUpdateMember>()?.data
        }, true, errorData)
    }
}
