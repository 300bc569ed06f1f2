/*
 * Sends profile edits for the signed-in account or another member to the server, can upload a new
 * head image first, and builds the current user from the local database. Both submit methods run
 * inside launchWithLoading. A picked Uri becomes a request body on the IO dispatcher and is
 * uploaded, and the first returned URL joins the caller's field map as headImg. The non-null field
 * arguments are then merged into that map and the update call is made. Each reply is read as raw
 * JSON, checked for status 1000, then parsed by Gson with a TypeToken subclass. Results are
 * published through userBeanLiveData, updatedInfoBus and currentUserBus, and upload failures are
 * set on failure.
 */
package com.sl.module_bleskip.viewModel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dralerex.drasalor.android.lib_common.bean.ImageUrlListBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.HealthApi
import com.dralerex.drasalor.android.lib_common.baseKt.api.RetrofitClient
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.bean.DataBean
import com.dralerex.drasalor.android.lib_common.bean.UserBean
import com.dralerex.drasalor.android.lib_common.bean.UserType
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.view_model.LiveDataBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import org.json.JSONObject

class ModifyUserInfoViewModel : BaseViewModel() {

    /**
     * Passed to launchWithFailure by loadCurrentUser; nothing in this class writes it directly.
     */
    val errorLiveData = MutableLiveData<ServerException>()
    val userInfoMapLiveData = MutableLiveData<HashMap<String, String>>()
    /**
     * Set by submitUserInfo after a primary-account update; it receives null if the reply has no
     * data object.
     */
    val userBeanLiveData = MutableLiveData<UserBean>()
    /**
     * Written only by submitUserInfoAlt, with the whole merged field map, once the server confirms
     * the update.
     */
    val updatedInfoBus: LiveDataBus.StickyLiveData<HashMap<String, String>> =
        LiveDataBus.get().StickyLiveData("StickyLiveData")
    /**
     * Written by loadCurrentUser with the bean built from the local user table.
     */
    val currentUserBus: LiveDataBus.StickyLiveData<BaseUserBean> =
        LiveDataBus.get().StickyLiveData("StickyLiveData")

    fun submitUserInfo(
        imgPath: Uri? = null,
        map: HashMap<String, String>,
        userType: Int?,
        birthday: String? = null,
        gender: Int? = null,
        nickname: String? = null,
        height: String? = null,
        weight: String? = null
    ) {
        // The upload runs before the field update so that the new headImg URL goes into the same
        // map, and an upload error stops the whole submission.
        launchWithLoading {
            var cf: RequestBody? = null
            if (imgPath != null) {
                // The Uri is read into a request body on Dispatchers.IO because reading it can
                // block; if the result is null, no upload happens.
                cf = withContext(Dispatchers.IO) {
                    uriToRequestBody(imgPath)
                }

            }
            if (cf != null) {
                // The upload uses its own HealthApi service built from the loaded base URL, not
                // the shared api used for the update below.
                val newService =
                    RetrofitClient.createService(
                        HealthApi::class.java, true,
                        InitHelper.getBaseUrlOrLoad(AppUtils.getContext())
                    )
                val call = newService.uploadFiles(cf, "0")
                val responseBody = call.await()
                // string() consumes the body once, so the text is kept in json and parsed twice:
                // first as a JSONObject for the status, then by Gson.
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                val statusCode = jsonObject.getInt("status")
                // Any status other than 1000 is an error. For example, status 1003 with statusInfo
                // "bad" is logged, then ServerException(1003, ...) is thrown with a message that
                // ends in 1003:bad. This leaves the launchWithLoading block before any profile
                // update.
                if (statusCode != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(statusCode, "错误代号$statusCode:" + jsonObject.getString("statusInfo"))
                }
                // The TypeToken subclass hands Gson the generic type BaseBean<ImageUrlListBean>,
                // which a plain class literal cannot carry.
                val imgUrlListBean = Gson().fromJson<BaseBean<ImageUrlListBean>?>(
                    json,
                    ImageUrlListTypeToken().type
                )
                val url = imgUrlListBean?.data?.imgUrl
                // A missing or empty URL list sets failure instead of throwing, and returns before
                // the map is touched or any update request is sent.
                if (EmptyUtils.isEmpty(url)) {
                    failure.value = ServerException("上传失败，请重试")
                    return@launchWithLoading
                }
                // Only the first returned URL is stored; if two URLs come back, the second is
                // ignored.
                map["headImg"] = url!![0]
            }
            // Each non-null argument overwrites its key in the caller's map, which is changed in
            // place. For example, gender 2 is stored as "2" under gender, and nickname goes under
            // nickName.
            if (birthday != null) map["birthday"] = birthday
            if (gender != null) map["gender"] = gender.toString()
            if (height != null) map["height"] = height
            if (weight != null) map["weight"] = weight
            if (nickname != null) map["nickName"] = nickname
            // Only the primary account is sent to the server here; for any other userType the map
            // is merged, but no request is made and nothing is published.
            if (userType == UserType.TYPE_ACCOUNT_PRIMARY.userType) {
                val call = api.updateUserByFields(map)
                val responseBody = call.await()
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                val statusCode = jsonObject.getInt("status")
                if (statusCode != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(statusCode, "错误代号$statusCode:" + jsonObject.getString("statusInfo"))
                }
                val userBean = Gson().fromJson<BaseBean<UserBean>?>(
                    json,
                    UserBeanTypeToken().type
                )
                userBeanLiveData.value = userBean?.data

            }
        }
    }

    // Also updates non-primary members and publishes the changed fields on success.
    fun submitUserInfoAlt(
        imgPath: Uri? = null,
        map: HashMap<String, String>,
        userType: Int?,
        birthday: String? = null,
        gender: Int? = null,
        nickname: String? = null,
        height: String? = null,
        weight: String? = null
    ) {
        // This runs the same upload and merge steps as submitUserInfo. It reports through
        // updatedInfoBus instead of userBeanLiveData and uses UserBeanRetryTypeToken and
        // ImageUrlListRetryTypeToken.
        launchWithLoading {
            var cf: RequestBody? = null
            if (imgPath != null) {
                cf = withContext(Dispatchers.IO) {
                    uriToRequestBody(imgPath)
                }

            }
            if (cf != null) {
                val newService =
                    RetrofitClient.createService(
                        HealthApi::class.java, true,
                        InitHelper.getBaseUrlOrLoad(AppUtils.getContext())
                    )
                val call = newService.uploadFiles(cf, "0")
                val responseBody = call.await()
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                val statusCode = jsonObject.getInt("status")
                if (statusCode != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(statusCode, "错误代号$statusCode:" + jsonObject.getString("statusInfo"))
                }
                val imgUrlListBean = Gson().fromJson<BaseBean<ImageUrlListBean>?>(
                    json,
                    ImageUrlListRetryTypeToken().type
                )
                val url = imgUrlListBean?.data?.imgUrl
                if (EmptyUtils.isEmpty(url)) {
                    failure.value = ServerException("上传失败，请重试")
                    return@launchWithLoading
                }
                map["headImg"] = url!![0]
            }
            if (birthday != null) map["birthday"] = birthday
            if (gender != null) map["gender"] = gender.toString()
            if (height != null) map["height"] = height
            if (weight != null) map["weight"] = weight
            if (nickname != null) map["nickName"] = nickname
            if (userType == UserType.TYPE_ACCOUNT_PRIMARY.userType) {
                val call = api.updateUserByFields(map)
                val responseBody = call.await()
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                val statusCode = jsonObject.getInt("status")
                if (statusCode != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(statusCode, "错误代号$statusCode:" + jsonObject.getString("statusInfo"))
                }
                val userBean = Gson().fromJson<BaseBean<UserBean>?>(
                    json,
                    UserBeanRetryTypeToken().type
                )
                // The map is published only when the reply carries user data; the parsed UserBean
                // itself is not kept anywhere.
                if (userBean?.data != null) {
                    // This is the same HashMap instance the caller passed, now holding any headImg
                    // and merged fields, so later changes to it reach observers too.
                    updatedInfoBus.value = map
                }

            } else {

                // Accounts other than the primary one go to a separate endpoint, whose reply wraps
                // a DataBean.
                val call = api.updateUserMember(map)
                val responseBody = call.await()
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                val statusCode = jsonObject.getInt("status")
                if (statusCode != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(statusCode, "错误代号$statusCode:" + jsonObject.getString("statusInfo"))
                }
                val dataBean = Gson().fromJson<BaseBean<DataBean>?>(
                    json,
                    DataBeanTypeToken().type
                )

                // Publishing needs isUpdateFlag to be true; if it is false or data is missing,
                // updatedInfoBus stays unchanged even though the status was 1000.
                if (dataBean?.data?.isUpdateFlag == true) {
                    updatedInfoBus.value = map
                }
            }
        }
    }


    /**
     * Reads the session user id before the coroutine starts, so the published bean carries it even
     * when no stored profile row exists.
     */
    fun loadCurrentUser(context: Context) {
        val userId = UserSession.getInstance().getUserId(AppUtils.getContext())
        val baseUserBean = BaseUserBean()
        baseUserBean.userId = userId
        launchWithFailure({
            val daoDatabase = DaoDataBase.getInstance(AppUtils.getContext())
            val userBeanList = daoDatabase.userDao().queryAll()
            // Only the first row of the user table is used; an empty table gives null.
            val userBean = userBeanList.getOrNull(0)
            if (userBean != null) {

                // A stored row marks the bean as the primary account and copies the profile fields
                // from that row.
                baseUserBean.currentId = userId.toLong()
                baseUserBean.userType = UserType.TYPE_ACCOUNT_PRIMARY
                baseUserBean.nickName = userBean.nickName
                baseUserBean.birthday = userBean.birthday
                baseUserBean.gender = userBean.gender
                baseUserBean.headImg = userBean.headImg
                baseUserBean.headImgSmall = userBean.headImgSmall
                baseUserBean.height = userBean.height
                baseUserBean.mobilePhone = userBean.mobilePhone
                baseUserBean.isNeedUpdate = userBean.isNeedUpdate
                baseUserBean.mother = userBean.mother
                baseUserBean.weight = userBean.weight
            }
            // The bean is published in both cases, so observers may receive one with only userId
            // set.
            currentUserBus.value = baseUserBean

        }, true, errorLiveData)
    }

}
