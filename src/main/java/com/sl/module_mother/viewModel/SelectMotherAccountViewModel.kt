/*
 * Loads and saves the data behind a member-account screen: a user page, the list of members under
 * a user, new or edited members with an optional avatar, and general profile updates. Each public
 * method starts one coroutine through the base class's launch, awaits a call on the shared api,
 * unwraps the BaseBean payload via parseResponseBody, and posts the result to one of the LiveData
 * fields the screen observes. Saving a member with an image takes a fixed order: read the picture,
 * upload it, then save the member carrying the returned URL.
 */
package com.sl.module_mother.viewModel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.ImageUrlListBean
import com.sl.module_mother.bean.UpdateFlag
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.network.ApiService
import com.dralerex.drasalor.android.lib_common.baseKt.network.ServiceFactory
import com.dralerex.drasalor.android.lib_common.baseKt.network.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean
import com.dralerex.drasalor.android.lib_common.bean.UserMemberDataBean
import com.dralerex.drasalor.android.lib_common.bean.UserPageBean
import com.dralerex.drasalor.android.lib_common.bean.UserType
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectMotherAccountViewModel : BaseViewModel() {
    /**
     * Set only by loadUserMemberList, and it can receive null when the response carries no data or
     * no member list.
     */
    val userMemberListLiveData = MutableLiveData<List<UserMemberBean>>()
    val updateFlagLiveData = MutableLiveData<Boolean>()
    val selectedMemberLiveData = MutableLiveData<UserMemberBean>()
    /**
     * Both the save and the update paths publish here, so an observer gets the same bean type
     * whichever path succeeded.
     */
    val baseUserLiveData = MutableLiveData<BaseUserBean>()
    val exceptionLiveData = MutableLiveData<ServerException>()
    val userPageLiveData = MutableLiveData<UserPageBean>()

    /**
     * Posts the payload directly, so a body without data sets userPageLiveData to null instead of
     * leaving the old value.
     */
    fun loadUserPage(id: String?,  userType: Int?) {
        this.launch(
            {
                userPageLiveData.value = api.getUserPage(id,userType).await()
                    .parseResponseBody(object : TypeToken<BaseBean<UserPageBean>?>() {})?.data
            },
            false,
            exceptionLiveData
        )
    }

    /**
     * The caller's map is changed in place: a successful upload adds headImg before the map is
     * sent to saveUserMember.
     */
    fun updateMemberWithImage(map: MutableMap<String, String>, imgPath: Uri?) {
        this.launch(
            {
                // Reading the Uri into a request body runs on the IO dispatcher, and a null result
                // skips the upload entirely.
                val part = withContext(Dispatchers.IO) {
                    uriToRequestBody(
                        imgPath
                    )
                }
                // Upload the avatar first so the saved member refers to its URL
                if (part != null) {
                    // The upload uses its own service built with the base URL from InitHelper, not
                    // the shared api.
                    val imageUrlList = ServiceFactory.instance
                        .createService(
                            ApiService::class.java,
                            true,
                            InitHelper.getBaseUrl(AppUtils.getContext())
                        ).uploadFiles(part, 0.toString())
                        .await()
                        .parseResponseBody(object : TypeToken<BaseBean<ImageUrlListBean>?>() {})
                        ?.data
                        ?.imgUrl
                    // Only the first returned URL is used; for a list ["a","b"], headImg becomes
                    // "a".
                    if (!EmptyUtils.isEmpty(imageUrlList)) {
                        map["headImg"] = imageUrlList!![0]
                    }
                }

                // The member is saved even when the upload was skipped or returned no URLs, in
                // which case headImg keeps whatever value the caller put in the map.
                val userMemberBean = api.saveUserMember(map).await()
                    .parseResponseBody(object : TypeToken<BaseBean<UserMemberBean>?>() {})?.data
                if (userMemberBean != null) {
                    // The published bean mixes server data with the locally stored user id and is
                    // always marked as an account-member type.
                    baseUserLiveData.value = BaseUserBean().apply {
                        this.currentId = userMemberBean.memberId
                        this.userId = UserSession.getInstance().loadUserId(AppUtils.getContext())
                        this.userType = UserType.TYPE_ACCOUNT_MEMBER
                        this.nickName = userMemberBean.nickName
                        this.birthday = userMemberBean.birthday
                        this.gender = userMemberBean.gender
                        this.headImg = userMemberBean.headImg
                        this.headImgSmall = userMemberBean.headImgSmall
                        this.height = userMemberBean.height
                    }
                }
            },
            true,
            exceptionLiveData
        )
    }

    fun updateUserInfo(map: MutableMap<String, String>, baseUserBean: BaseUserBean) {
        this.launch(
            {
                // A null payload or null flag counts the same as false.
                val updateFlag = api.updateUserCoreOrUserMember(map).await()
                    .parseResponseBody(object : TypeToken<BaseBean<UpdateFlag>?>() {})?.data
                    ?.updateFlag
                // The caller's bean is published unchanged only when the server confirms the
                // update; nothing from the response is copied into it.
                if (updateFlag == true) {
                    baseUserLiveData.value = baseUserBean
                }
            },
            true,
            exceptionLiveData
        )
    }

    fun loadUserMemberList(userId: Int?) {
        // Unlike the other methods, this one passes no exceptionLiveData to launch.
        launch {
            if (userId != null) {
                userMemberListLiveData.value = api.getUserMemberByUserId(userId).await()
                    .parseResponseBody(object : TypeToken<BaseBean<UserMemberDataBean>?>() {})
                    ?.data
                    ?.userMemberList
            } else {
                // A null userId fails inside the coroutine with code 1005 instead of making a
                // request.
                throw ServerException(1005, "userId为空")
            }
        }
    }
}
