/*
 * Backs the personal page: it holds a fixed title, a sticky stream with the current user and a
 * stream of red-dot message flags, and it opens other screens through ARouter route paths. The
 * user comes from the local database. If the database has no users, it is built from the
 * "userInfo" preferences cache, and that cached user is also written into the database. Message
 * flags are fetched from the community server inside a coroutine. The response is parsed into
 * booleans under fixed keys, merged into one SparseBooleanArray and posted to
 * messageFlagsLiveData.
 */
package com.dralerex.drasalor.android.module_main.view.ui.personal

import android.util.SparseBooleanArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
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
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.view_model.LiveDataBus
import org.json.JSONObject

class PersonalViewModel : BaseViewModel() {

    // 用户点赞是否显示
    private var likePointShown =false
    // 用户评论是否显示
    private var commentPointShown =false
    // 用户关注是否显示
    private var followPointShown =false
    // 用户新增好友是否显示
    private var referPointShown =false

    /**
     * Kept private so only this class writes the title, while observers get the read-only
     * titleLiveData view.
     */
    private val titleData = MutableLiveData<String>()
    val titleLiveData: LiveData<String> = titleData

    val errorLiveData: MutableLiveData<ServerException> = MutableLiveData()

    /**
     * 更新获取当前《用户信息STICKY》
     * */
    val userInfoLiveData: LiveDataBus.StickyLiveData<BaseUserBean> = LiveDataBus.get().StickyLiveData<BaseUserBean>("StickyLiveData")

    // 飘红标志
    var messageFlagsLiveData =MutableLiveData<SparseBooleanArray>()

    /**
     * Runs at construction, so the title is already set before any observer attaches to
     * titleLiveData.
     */
    init {
        titleData.value = "我的好体知"
    }

    fun reset() {
    }

    /**
     * 将源数组中的标记依次追加到结果数组
     *
     * @param newArray  源数组
     * @param oldArray  目标数组
     */
    private fun copyFlags(
        newArray: SparseBooleanArray?,
        oldArray: SparseBooleanArray?
    ) {
        // A null or empty source returns before oldArray is touched. Any non-empty source needs a
        // non-null target, or the !! throws.
        if (newArray == null || newArray.size() <= 0) return
        val size = newArray.size()
        // SparseBooleanArray.append acts like put when a key is not larger than the keys already
        // stored. So when the same key comes from a later source, that later value replaces the
        // earlier one.
        for (ii in 0 until size) {
            oldArray!!.append(newArray.keyAt(ii), newArray.valueAt(ii))
        }
    }

    /**
     * A non-empty cached "nickName" is taken as the sign that the cache holds a user. Without it,
     * a default BaseUserBean is returned with no user id set and nothing is written to the
     * database.
     */
    private fun buildBaseUser(userId: Int, createUserFlag: Boolean): BaseUserBean {
        val cacheUserInfo = SpUtils(AppUtils.getContext(), "userInfo")
        val dbInfo = BaseUserBean()
        if (EmptyUtils.isEmpty(
                cacheUserInfo.getString("nickName")
            )
        ) {
            return dbInfo
        } else {
            //用cache中的内容替换掉数据库的内容
            dbInfo.setUserId(userId)
            // currentId is the same id widened to Long, and the account is always marked as the
            // primary type.
            dbInfo.setCurrentId(userId.toLong())
            dbInfo.setUserType(UserType.TYPE_ACCOUNT_PRIMARY)
            dbInfo.setNickName(cacheUserInfo.getString("nickName"))
            dbInfo.setMobilePhone(cacheUserInfo.getString("mobilePhone"))
            dbInfo.setBirthday(
                cacheUserInfo.getInt("birthday")
            )
            dbInfo.setGender(
                cacheUserInfo.getInt("gender")
            )
            dbInfo.setHeadImg(
                cacheUserInfo.getString("headImg")
            )
            dbInfo.setHeadImgSmall(
                cacheUserInfo.getString("headImgSmall")
            )
            dbInfo.setHeight(
                cacheUserInfo.getInt("height")
            )

            // The database row is built separately from the returned bean from the same cache
            // keys. It has no userType or currentId, because those fields are only set on
            // BaseUserBean here.
            val dbUserBean = UserBean()
            dbUserBean.setUserId(userId.toLong())
            dbUserBean.setNickName(cacheUserInfo.getString("nickName"))
            dbUserBean.setMobilePhone(cacheUserInfo.getString("mobilePhone"))
            dbUserBean.setBirthday(
                cacheUserInfo.getInt("birthday")
            )
            dbUserBean.setGender(
                cacheUserInfo.getInt("gender")
            )
            dbUserBean.setHeadImg(
                cacheUserInfo.getString("headImg")
            )
            dbUserBean.setHeadImgSmall(
                cacheUserInfo.getString("headImgSmall")
            )
            dbUserBean.setHeight(
                cacheUserInfo.getInt("height")
            )

            // 将缓存中的用户写入数据库
            DaoDataBase.getInstance(AppUtils.getContext()).userDao().insertUser(dbUserBean)
        }
        return dbInfo
    }

    /**
     * 跳转到勋章管理页
     */
    fun navigateToBadgeManage(){
        ARouter.getInstance()
            .build("/community/BadgeManageActivity")
            .navigation()
    }

    /**
     * 跳转到社区
     */
    fun navigateToCommunity(){
        ARouter.getInstance()
            .build("/main/CommunityActivity")
            .navigation()
    }

    /**
     * 跳转到帮助中心
     */
    fun navigateToHelp() {
        // IS_UN_READ is always passed as false when the help centre is opened from here.
        ARouter.getInstance()
            .build("/mine/HelpActivity")
            .withBoolean("IS_UN_READ", false)
            .navigation()
    }

    /**
     * 跳转到检测结果
     */
    fun navigateToCheckInformation(){
        // Opens check results with a request to load the main information and a fixed userType of
        // 1.
        ARouter.getInstance()
            .build("/mine/CheckInformationActivity")
            .withBoolean("needLoadMainInformation", true)
            .withInt("userType", 1)
            .navigation()
    }

    /**
     * 跳转到个人主页
     */
    fun navigateToPersonal(){
        // The session's own user id is passed as targetUserId, so the community personal page
        // opens on the current user.
        val userId: Int = UserSession.getInstance()
            .getUserId(AppUtils.getContext())
        val intentPersonalActivity = ARouter.getInstance()
            .build("/community/PersonalActivity")
        intentPersonalActivity.withInt("targetUserId", userId)
        intentPersonalActivity.navigation()
    }

    /**
     * 跳转到设置
     */
    fun navigateToSetting() {
        // Settings is always opened with isVirtualMode set to false.
        ARouter.getInstance()
            .build("/mine/SettingActivity")
            .withBoolean("isVirtualMode", false)
            .navigation()
    }

    /**
     * 加载消息标记
     */
    fun loadMessageFlags(userId: Int?) {

        // The body runs in a coroutine started by BaseViewModel.launch. The result is sent with
        // postValue, which delivers it whatever thread the coroutine runs on.
        launch {

            // Kotlin turns a null Int? into the text "null", and that text is the id sent in the
            // request.
            val userStr = userId.toString()

            // 当前消息
            val currMessageArray = SparseBooleanArray()
            // 朋友消息
            val friendMessageArray = SparseBooleanArray()
            //朋友一周一月新消息提醒
            val friendsWeekMonthShowArray = SparseBooleanArray()
            // 社区消息阅读消息
            val unReadFlagArray = SparseBooleanArray()

            // Build API service
            val api =
                RetrofitClient.createService(HealthApi::class.java, false, InitHelper.BaseCommuunityUrl(AppUtils.getContext()))
            // Handle response responseBody
            try {
                // await suspends until the call returns and gives the raw body. The body is read
                // once into responseString and then parsed twice.
                val responseBody = api.getCurrMessageState(userStr).await()
                // 转换成JSON
                val responseString = responseBody.string()
                // The JSON is first parsed loosely just to check the status before Gson maps it to
                // typed beans.
                val jsonObject = JSONObject(responseString)
                val status = jsonObject.getInt("status")
                // Any status other than 1000 is logged and thrown as a ServerException. The catch
                // below swallows it, so no flags are filled and an empty array is still posted.
                if (status != 1000) {
                    val statusInfo = jsonObject.getString("statusInfo")
                    LogUtils.e("parseResponseBody", statusInfo)
                    throw ServerException(status, "错误代号$status:$statusInfo")
                }
                // Convert JSON to Bean object
                val baseBeanType = object : TypeToken<BaseBean<DataBean>>() {}.type
                // Gson can return null, and data can be missing. In either case the safe calls
                // skip filling the flags.
                val baseBean: BaseBean<DataBean>? = Gson().fromJson(
                    responseString,
                    baseBeanType
                )
                val dataBean: DataBean? = baseBean?.data

                // Observers read the flags by key: 1 is comment, 2 is follow, 3 is like and 4 is
                // refer. For example, isShowLikePoint=true stores key 3 as true.
                dataBean?.apply {
                    likePointShown = this.isShowLikePoint
                    commentPointShown = this.isShowCommentPoint
                    followPointShown = this.isShowFollowPoint
                    referPointShown = this.isShowReferPoint

                    // 填充当前消息飘红点
                    currMessageArray.put(1, this.isShowCommentPoint)
                    currMessageArray.put(2, this.isShowFollowPoint)
                    currMessageArray.put(3, this.isShowLikePoint)
                    currMessageArray.put(4, this.isShowReferPoint)
                }

            }catch (e: Exception) {
                // Network, parsing and server-status failures all end here. Execution then
                // continues, so observers always get an array, even after a failure.
                e.printStackTrace()
            }

            // Sources are merged in a fixed order: current, friend, week/month, then unread. With
            // duplicate keys the later source wins, so an unread 1=true would override a current
            // 1=false.
            val resultArray = SparseBooleanArray()
            copyFlags(currMessageArray, resultArray)
            copyFlags(friendMessageArray, resultArray)
            copyFlags(friendsWeekMonthShowArray, resultArray)
            copyFlags(unReadFlagArray, resultArray)

            messageFlagsLiveData.postValue(resultArray)

            // The debug log prints every source array and the merged result, to help compare what
            // went in with what was posted.
            LogUtils.d("dev","currMessageArray---$currMessageArray---friendMessageArray---$friendMessageArray---friendsWeekMonthShowArray---$friendsWeekMonthShowArray---unReadFlagArray---$unReadFlagArray---resultArray---$resultArray")
        }

    }

    /**
     * Database reads run on the caller's thread. Only the first row from getAllUsers is used, and
     * it is labelled with the session's user id.
     */
    fun loadUserFromDb() {
        val userId =
            UserSession.getInstance().getUserId(AppUtils.getContext())
        val dbBaseBean = BaseUserBean()
        dbBaseBean.setUserId(userId)
        val dao = DaoDataBase.getInstance(AppUtils.getContext())
            .userDao()
        val dbBeans = dao.getAllUsers()
        // With no stored users the cache path is taken. Because that path inserts the cached user,
        // the next call can take the database path instead.
        if (EmptyUtils.isListEmpty(dbBeans)) {
            // 数据库中没有用户时，从缓存构建
            userInfoLiveData.value = buildBaseUser(userId, false)

            return
        }
        val dbUserBean = dbBeans[0]
        // If the first row is null, no value is assigned and observers keep whatever the sticky
        // stream held before.
        if (null != dbUserBean) {
            dbBaseBean.setCurrentId(userId.toLong())
            dbBaseBean.setUserType(UserType.TYPE_ACCOUNT_PRIMARY)
            dbBaseBean.setNickName(dbUserBean.getNickName())
            dbBaseBean.setBirthday(dbUserBean.getBirthday())
            dbBaseBean.setGender(dbUserBean.getGender())
            dbBaseBean.setHeadImg(dbUserBean.getHeadImg())
            dbBaseBean.setHeadImgSmall(dbUserBean.getHeadImgSmall())
            dbBaseBean.setHeight(dbUserBean.getHeight())
            dbBaseBean.setMobilePhone(dbUserBean.getMobilePhone())
            // needUpdate, mother and weight are copied only on this path, because the cache-built
            // user never sets them.
            dbBaseBean.setNeedUpdate(dbUserBean.isNeedUpdate)
            dbBaseBean.setMother(dbUserBean.getMother())
            dbBaseBean.setWeight(dbUserBean.getWeight())

            // 直接使用数据库数据
            userInfoLiveData.value = dbBaseBean
        }

    }

}
