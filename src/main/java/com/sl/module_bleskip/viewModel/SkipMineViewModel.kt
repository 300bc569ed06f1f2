/*
 * A view model shared by the skip screens. It loads the local primary user, recommended
 * activities, user devices and today's ranking, sends likes, and uploads a cover image. Every
 * request runs through launchWithFailure and uses errorLiveData as the shared error channel.
 * Network results are unwrapped with parseResponseBody, and only their data is stored. Some
 * LiveData are public and mutable so other screens can read their current value directly. The
 * others are private and exposed read-only through getters.
 */
package com.sl.module_bleskip.viewModel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sl.module_bleskip.bean.ActivityListBean
import com.sl.module_bleskip.bean.RankingBean
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.bean.ImageUrlListBean
import com.dralerex.drasalor.android.lib_common.bean.UserDevices
import com.dralerex.drasalor.android.lib_common.bean.UserType
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 跳绳“我的”、首页与排行榜共用：当前用户、推荐活动、设备、排行榜、点赞与封面
 */
class SkipMineViewModel : BaseViewModel() {

    /**
     * One error stream for every request, so an observer cannot tell which call failed.
     */
    val errorLiveData = MutableLiveData<ServerException>()
    /**
     * Public because SkipShareDialogFragment reads its current value synchronously.
     */
    val userInfoLiveData = MutableLiveData<BaseUserBean>()
    val rankingLiveData = MutableLiveData<RankingBean>()
    private val activityListLiveData = MutableLiveData<ActivityListBean>()
    private val userDevicesLiveData = MutableLiveData<UserDevices>()

    fun getUserInfo(): LiveData<BaseUserBean> = userInfoLiveData

    fun getActivityListData(): LiveData<ActivityListBean> = activityListLiveData

    /**
     * Does the same as loadLocalUser.
     */
    fun requestUserInfo(context: Context) = loadLocalUser(context)

    /**
     * 读取本地保存的主帐号：先读数据库，没有时读登录时保存的 userInfo
     */
    fun loadLocalUser(context: Context) {
        launchWithFailure({
            // The database and preference reads run on the IO dispatcher, and the result is
            // assigned after the call returns.
            userInfoLiveData.value = withContext(Dispatchers.IO) {
                // Only the first stored user is used.
                val user = DaoDataBase.getInstance(context).userDao().queryAll().firstOrNull()
                val sp = SpUtils(AppUtils.getContext(), "userInfo")
                val bean = BaseUserBean()
                // The id always comes from preferences, even when a database row exists.
                bean.userId = sp.getInt("userId")
                bean.currentId = bean.userId.toLong()
                bean.userType = UserType.TYPE_ACCOUNT_PRIMARY
                // The database row wins when it exists. Otherwise all six profile fields come from
                // the "userInfo" preferences.
                if (user != null) {
                    bean.nickName = user.nickName
                    bean.gender = user.gender
                    bean.birthday = user.birthday
                    bean.height = user.height
                    bean.headImg = user.headImg
                    bean.headImgSmall = user.headImgSmall
                } else {
                    bean.nickName = sp.getString("nickName")
                    bean.gender = sp.getInt("gender")
                    bean.birthday = sp.getInt("birthday")
                    bean.height = sp.getInt("height")
                    bean.headImg = sp.getString("headImg")
                    bean.headImgSmall = sp.getString("headImgSmall")
                }
                bean
            }
        }, false, errorLiveData)
    }

    /**
     * 查询用户绑定的设备
     */
    fun loadUserDevices(userId: String?, userType: Int?) {
        launchWithFailure({
            // If the response carries no data, the LiveData is set to null.
            userDevicesLiveData.value =
                parseResponseBody<BaseBean<UserDevices>>(api.findUserDevices(userId, userType).await()).data
        }, false, errorLiveData)
    }

    /**
     * 跳绳的推荐活动（activityMode 3）
     */
    fun requestActivityList(userId: String?, userType: Int?) {
        launchWithFailure({
            activityListLiveData.value =
                parseResponseBody<BaseBean<ActivityListBean>>(api.getRecommend(userId, userType, 3).await()).data
        }, false, errorLiveData)
    }

    /**
     * 今日排行榜
     */
    fun loadRanking(userId: String?, userType: Int?) {
        launchWithFailure({
            rankingLiveData.value =
                parseResponseBody<BaseBean<RankingBean>>(api.getRopeSkipDrainage(userId, userType).await()).data
        }, false, errorLiveData)
    }

    /**
     * 给排行榜中的用户点赞（type 1）或取消点赞（type 0）
     */
    fun sendPkRequest(userId: String?, userType: Int?, pkUserId: String?, type: Int?) {
        launchWithFailure({
            // The response body is not kept, so callers learn only about failures, through
            // errorLiveData.
            parseResponseBody<BaseBean<Any>>(api.pkLike(userId, userType, pkUserId, type).await())
        }, false, errorLiveData)
    }

    /**
     * 冠军上传图片并设为排行榜封面
     */
    fun bindDevice(uri: Uri, userId: String?, userType: Int?) {
        launchWithFailure({
            // The URI is turned into a request body on the IO dispatcher because reading the
            // content is blocking I/O.
            val body = withContext(Dispatchers.IO) { uriToRequestBody(uri) }
            val urls = parseResponseBody<BaseBean<ImageUrlListBean>>(api.uploadFiles(body, "0").await()).data?.imgUrl
            // A null or empty URL list is turned into an exception, so the failure path runs
            // instead of reading index 0.
            if (EmptyUtils.isEmpty(urls)) {
                throw ServerException("上传失败，请重试")
            }
            // Only the first uploaded URL is set as the cover.
            parseResponseBody<BaseBean<Any>>(api.setRopeCover(userId, userType, urls!![0]).await())
        }, true, errorLiveData)
    }
}
