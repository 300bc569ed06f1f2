/*
 * Creates or edits a baby profile through the API, optionally uploading a head image first. Each
 * flow converts the image Uri to a request body off the main thread and uploads it. The first
 * returned URL goes into the request map under headImg before the save or update call is sent.
 * Creation results go to saveSuccess and edit results to updatedInfo, each parsed with a Gson
 * TypeToken declared beside this class.
 */
package com.sl.module_mother.viewModel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.network.ApiService
import com.dralerex.drasalor.android.lib_common.baseKt.network.ServiceFactory
import com.dralerex.drasalor.android.lib_common.baseKt.network.await
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BabyViewModel : BaseViewModel() {

    /**
     * Receives the parsed saveSuccess flag, which is null when the parsed body or its data is
     * null, so observers must handle null as well as false.
     */
    val saveSuccess = MutableLiveData<Boolean>()
    /**
     * Holds the exact map sent to updateUserBaby, including any headImg, and is set only after the
     * server reports updateSuccess as true.
     */
    val updatedInfo = MutableLiveData<Map<String, String>>()

    /**
     * 创建宝宝基本信息
     * @param map Map<String, String>
     * @param imgPath Uri?
     */
    fun uploadHeadImage(map: MutableMap<String, String>, imgPath: Uri?) {
        launch({
            // 0.构造文件上传的输入参数
            val file = withContext(Dispatchers.IO) {
                uriToRequestBody(imgPath)
            }
            // 1.上传文件
            if (file != null) {
                // The upload uses its own service built from the base URL, not api.
                val baseUrl = InitHelper.getBaseUrl(AppUtils.getContext())
                val service: ApiService =
                    ServiceFactory.instance.createService(ApiService::class.java, true, baseUrl)

                val imgUrl = service.uploadFiles(file, 0.toString())
                    .await().parseResponseBody(ImageUrlTypeToken())?.data?.imgUrl
                // Only the first returned URL is kept, and it overwrites any headImg entry the
                // caller put in map.
                if (!EmptyUtils.isEmpty(imgUrl)) {
                    map["headImg"] = imgUrl!![0]
                }
            }
            // 2.网络请求
            saveSuccess.value = api.saveUserBaby(map)
                .await().parseResponseBody(SaveBabyTypeToken())?.data?.saveSuccess
        }, true)
    }

    /**
     * 修改用户宝宝信息
     * @param babyId Long?
     * @param birthday String?
     * @param gender Int?
     * @param nickName String?
     * @param imgPath Uri?
     */
    fun updateBabyInfo(
        babyId: Long?,
        birthday: String? = null,
        gender: Int? = null,
        nickName: String? = null,
        imgPath: Uri? = null
    ) {
        launchWithLoading({
            val map = HashMap<String, String>()
            // A null babyId becomes the text "null", because Kotlin's toString on a null Long
            // returns that.
            map["babyId"] = babyId.toString()
            // 0.上传图片的输入参数
            val file = withContext(Dispatchers.IO) {
                uriToRequestBody(imgPath)
            }
            // 1.上传文件请求
            if (file != null) {
                val baseUrl = InitHelper.getBaseUrl(AppUtils.getContext())
                val service: ApiService =
                    ServiceFactory.instance.createService(ApiService::class.java, true, baseUrl)

                val imgUrl = service.uploadFiles(file, 0.toString())
                    .await().parseResponseBody(ImageUrlListTypeToken())?.data?.imgUrl
                if (!EmptyUtils.isEmpty(imgUrl)) {
                    map["headImg"] = imgUrl!![0]
                }
            }
            // 2.网络请求
            birthday?.let { map["birthday"] = it }
            // Only non-null fields are added, so gender 1 is sent as "1" and a null nickName
            // leaves that key out.
            gender?.let { map["gender"] = it.toString() }
            nickName?.let { map["nickName"] = it }
            api.updateUserBaby(map)
                .await().parseResponseBody(UpdateSuccessTypeToken())?.let {
                    // A null parsed body, null data or false flag sets nothing, so updatedInfo
                    // keeps its previous value.
                    if (it.data?.updateSuccess==true) {
                        updatedInfo.value = map
                    }
                }
        })
    }

}
