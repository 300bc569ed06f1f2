/*
 * Saves profile edits: an optional new avatar is uploaded first, then the chosen fields are merged
 * into the caller's map and sent to one of two update endpoints depending on the account type. A
 * failed avatar upload sets failure and stops the save. A successful update publishes that same
 * map through updatedInfo. The map is shared state: it is changed in place and is the very object
 * observers receive.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.sl.module_mother.bean.ImageUrlListBean
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.network.ApiService
import com.dralerex.drasalor.android.lib_common.baseKt.network.ServiceFactory
import com.dralerex.drasalor.android.lib_common.baseKt.network.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.DataBean
import com.dralerex.drasalor.android.lib_common.bean.UserBean
import com.dralerex.drasalor.android.lib_common.bean.UserType
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 修改用户信息
 */
class ModifyUserInfoViewModel : BaseViewModel() {

    //更新后的信息
    val updatedInfo = MutableLiveData<HashMap<String, String>>()

    /**
     * Null optional arguments leave any existing map entries unchanged, so the caller can pre-fill
     * fields that have no parameter here.
     */
    fun saveUserInfo(imgPath: Uri? = null,
                     map: HashMap<String, String>,
                     userType: Int?,
                     birthday: String? = null,
                     gender: Int? = null,
                     nickname: String? = null,
                     height: String? = null) {

        launchWithLoading {
            // A null body means there is no new avatar to upload
            val requestBodyImage = withContext(Dispatchers.IO) { uriToRequestBody(imgPath) }
            requestBodyImage?.apply {
                //上传图片
                val imageBean = ServiceFactory.instance.createService(ApiService::class.java, true, InitHelper.getBaseUrl(AppUtils.getContext()))
                        .uploadFiles(this, 0.toString())
                        .await().parseResponseBody(object : TypeToken<BaseBean<ImageUrlListBean>>() {})

                // If the upload returns no URL list, the return exits the whole launched block, so
                // no profile update request is sent.
                if (EmptyUtils.isEmpty(imageBean?.data?.imgUrl)) {
                    failure.value = ServerException("上传失败，请重试")
                    return@launchWithLoading
                }
                // Only the first returned URL is kept; it is stored under headImg alongside the
                // other fields.
                map["headImg"] = imageBean?.data?.imgUrl!![0]
            }

            birthday?.let { map["birthday"] = it }

            // Gender is sent as its decimal string, for example 2 becomes "2".
            gender?.let { map["gender"] = it.toString() }

            height?.let { map["height"] = it }

            nickname?.let { map["nickName"] = it }

            // A primary account is updated through updateUserByFields, which returns a UserBean;
            // every other type, including null, goes through updateUserMember.
            if (userType == UserType.TYPE_ACCOUNT_PRIMARY.userType) {
                val response = api.updateUserByFields(map).await().parseResponseBody(object : TypeToken<BaseBean<UserBean>>() {})
                response?.data?.let {
                    // Success here means only that data is non-null; observers get the request
                    // map, not the returned UserBean.
                    updatedInfo.value = map
                }
            } else {
                val response = api.updateUserMember(map).await().parseResponseBody(object : TypeToken<BaseBean<DataBean>>() {})
                response?.data?.let {
                    // The member path also requires isUpdateFlag; if it is false nothing is posted
                    // and failure is not set.
                    if (it.isUpdateFlag)
                        updatedInfo.value = map
                }
            }
        }
    }
}
