/*
 * Builds the current user's profile for the UI and sends profile updates to the server.
 * loadCurrentUser reads the first row of the local user table. When the table is empty it falls
 * back to loadUserInfo, which copies the profile from the "userInfo" preferences and also stores
 * it as a row, so later loads find it in the table. requestData posts the update, checks the
 * status, decodes the payload and publishes it. Each coroutine block is handed to
 * launchWithFailure together with exceptionLiveData.
 */
package com.dralerex.drasalor.android.module_main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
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

class CreateFileViewModel : BaseViewModel() {

    /**
     * Taken from the shared LiveDataBus by the key "StickyLiveData" rather than created here;
     * requestData writes the decoded update result to it.
     */
    val stickyDataLiveData = LiveDataBus.getInstance().StickyLiveData<DataBean>("StickyLiveData")
    val exceptionLiveData = MutableLiveData<ServerException>()
    val userLiveData = MutableLiveData<BaseUserBean>()

    /**
     * If the preferences hold no nickname, returns an empty BaseUserBean and stores nothing.
     * Otherwise it fills the bean and a UserBean from the same preference keys, inserts the
     * UserBean into the database and returns the bean, always typed as the primary account.
     */
    fun loadUserInfo(userId: Int, isPrimary: Boolean): BaseUserBean {
        val spUtils = SpUtils(AppUtils.getContext(), "userInfo")
        val baseUserBean = BaseUserBean()
        if (EmptyUtils.isEmpty(spUtils.getString("nickName"))) {
            return baseUserBean
        }
        baseUserBean.userId = userId
        baseUserBean.currentId = userId.toLong()
        baseUserBean.userType = UserType.TYPE_ACCOUNT_PRIMARY
        baseUserBean.nickName = spUtils.getString("nickName")
        baseUserBean.mobilePhone = spUtils.getString("mobilePhone")
        baseUserBean.birthday =  spUtils.getInt("birthday")
        baseUserBean.gender =spUtils.getInt("gender")
        baseUserBean.headImg = spUtils.getString("headImg")
        baseUserBean.headImgSmall = spUtils.getString("headImgSmall")
        baseUserBean.height = spUtils.getInt("height")

        var userBean = UserBean()
        userBean.userId = userId.toLong()
        userBean.nickName = spUtils.getString("nickName")
        userBean.mobilePhone = spUtils.getString("mobilePhone")
        userBean.birthday =  spUtils.getInt("birthday")
        userBean.gender =spUtils.getInt("gender")
        userBean.headImg = spUtils.getString("headImg")
        userBean.headImgSmall = spUtils.getString("headImgSmall")
        userBean.height = spUtils.getInt("height")

        var daoDataBase = DaoDataBase.getInstance(AppUtils.getContext())
        // This insert is what lets the next loadCurrentUser find a row instead of reading
        // preferences again.
        daoDataBase.userDao().insert(userBean)
        return baseUserBean
    }

    fun loadCurrentUser(){
        launchWithFailure({
            val currentUserID = UserSession.getInstance().getUserId(AppUtils.getContext())
            var baseUserBean = BaseUserBean()
            baseUserBean.userId = currentUserID
            val daoDataBase = DaoDataBase.getInstance(AppUtils.getContext())
            val users = daoDataBase.userDao().allUsers
            if (EmptyUtils.isEmpty(users)) {
                // The returned bean replaces the one holding currentUserID, so when the
                // preferences have no nickname the posted bean does not carry currentUserID.
                baseUserBean = loadUserInfo(currentUserID, false)
            } else {
                // Only the first stored row is used, whatever its id; if that row is null the bean
                // keeps just the user id.
                val user = users[0]
                if (user != null) {
                    baseUserBean.currentId = currentUserID.toLong()
                    baseUserBean.userType = UserType.TYPE_ACCOUNT_PRIMARY
                    baseUserBean.nickName = user.nickName
                    baseUserBean.birthday = user.birthday
                    baseUserBean.gender = user.gender
                    baseUserBean.headImg = user.headImg
                    baseUserBean.headImgSmall = user.headImgSmall
                    baseUserBean.height = user.height
                    baseUserBean.mobilePhone = user.mobilePhone
                    baseUserBean.setNeedUpdate(user.isNeedUpdate)
                    baseUserBean.setMother(user.mother)
                    baseUserBean.weight = user.weight
                }
            }
            userLiveData.value = baseUserBean
        }, false, exceptionLiveData)
    }

    fun requestData(headers: Map<String, String>, maps: Map<String, String>){
        launchWithFailure({
            val responseBody = api.updateUser(headers,maps).await()
            val bean: BaseBean<DataBean>? = try {
                // The body is read once with string(), and that text is parsed twice: first as a
                // JSONObject for the status, then by Gson.
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                // getInt throws JSONException when status is missing or not numeric, which ends
                // the block before anything is published.
                val status = jsonObject.getInt("status")
                // any status other than 1000 is a server-side failure
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    // The message is a fixed prefix, then the status, a colon and statusInfo; for
                    // status 2001 and statusInfo "busy" it ends in "2001:busy".
                    throw ServerException(status,
                        "\u9519\u8bef\u4ee3\u53f7" + status + ":" + jsonObject.getString("statusInfo"))
                }
                Gson().fromJson(json, DataBeanTypeToken().type)
            } catch (e: Exception) {
                throw e
            }
            // data may be null, and observers then receive null.
            stickyDataLiveData.value = bean?.data
        }, true, exceptionLiveData)
    }

}
