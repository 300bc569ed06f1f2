/*
 * Holds the app's main screen state: each load or upload method sends one or two requests through
 * the inherited api, and its response body passes through parseResponseBody. Bodies whose status
 * is not 1000 turn into a ServerException; the others are parsed into a BaseBean whose data is
 * posted to a private MutableLiveData. Screens read that state through getters that return the
 * same mutable instances. Failures are routed to requestError, requestErrorAlt or
 * requestErrorLast, depending on the method. The baby list goes to a sticky LiveDataBus channel,
 * so an observer that subscribes later still gets the last list.
 */
package com.sl.module_mother.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.ActivityListBean
import com.sl.module_mother.bean.BabyLastDataBean
import com.sl.module_mother.bean.BabyLastDetailData
import com.sl.module_mother.bean.UnitBean
import com.sl.module_mother.bean.VisitorEvaluaData
import com.sl.module_mother.bean.VisitorMotherBean
import com.sl.module_mother.bean.VisitorMotherUpload
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.view_model.LiveDataBus
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.bean.BindDeviceSuccessBean
import com.sl.module_mother.bean.LastEvaluateBean
import com.dralerex.drasalor.android.lib_common.bean.UpdateSuccessBean
import com.dralerex.drasalor.android.lib_common.bean.UploadPage
import com.dralerex.drasalor.android.lib_common.bean.UserDevices
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.http.ServerException
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Every request below runs inside launch or launchWithLoading from BaseViewModel. The block's last
 * successful step is the LiveData write, so a thrown ServerException skips that write.
 */
class MainViewModel : BaseViewModel() {

    //请求错误情况处理
    private val requestError = MutableLiveData<ServerException>()

    //婴幼儿数据的请求错误情况处理
    private val requestErrorAlt = MutableLiveData<ServerException>()

    private val readyState = MutableLiveData<Boolean>()

    //从页面返回时的请求错误情况处理
    private val requestErrorLast = MutableLiveData<ServerException>()

    //单位数据
    private val unitData = MutableLiveData<UnitBean>()

    //个人最新评测数据
    private val lastEvaluateData = MutableLiveData<LastEvaluateBean>()

    // 婴儿最新的评测数据
    private val babyLastData = MutableLiveData<BabyLastDataBean>()

    //游客评测的数据
    private val guestEvaluateData = MutableLiveData<LastEvaluateBean>()

    //婴儿列表数据  使用粘性事件
    private val babyListSticky = LiveDataBus.get().StickyLiveData<List<BabyLastDataBean>>("StickyLiveData")

    /**
     * Filled by both loadUserMembers and loadUnitData. Both write an empty list in place of
     * missing data, so neither of these paths posts null.
     */
    private val userMemberList = MutableLiveData<ArrayList<UserMemberBean>>()

    private val userMember = MutableLiveData<UserMemberBean>()

    /**
     * Exposed as flagRLiveData; refreshFlag, updateFlag and changeFlag are exposed as
     * refreshLiveData, updateLiveData and flagSLiveData.
     */
    private val reloadFlag = MutableLiveData<Boolean>()
    private val refreshFlag = MutableLiveData<Boolean>()
    private val updateFlag = MutableLiveData<Boolean>()
    private val changeFlag = MutableLiveData<Boolean>()

    //游客母亲数据的阻抗为0时置为true
    private val noImpedanceFlag = MutableLiveData<Boolean>()

    //游客婴幼儿评测类型为5时置为true
    private val babyEvaluateFlag = MutableLiveData<Boolean>()

    private val intState = MutableLiveData<Int>()

    /**
     * Written by updateBabyStatus, and only after the server confirms the change.
     */
    private val babyIdState = MutableLiveData<Long>()

    private val intStateAlt = MutableLiveData<Int>()

    /**
     * Receives the data string from the deleteBaby call in loadUserData.
     */
    private val stringState = MutableLiveData<String>()

    /**
     * Receives bindFlag from checkBindDevice; it can be null when the response has no data.
     */
    private val bindResult = MutableLiveData<Boolean>()

    private val userDevices = MutableLiveData<UserDevices>()

    private val activityList = MutableLiveData<ActivityListBean>()

    // 刷新宝宝评测和趋势
    val flagTLiveData = MutableLiveData<Boolean>()

    // 刷新宝宝趋势
    val flagULiveData = MutableLiveData<Boolean>()

    // 分享截图中
    val shareCaptureLiveData = MutableLiveData<Boolean>()


    /**
     * These getters hand out the backing MutableLiveData itself, so an observer can write values
     * as well as read them. The single-letter flag getters map to differently named fields, for
     * example flagILiveData to babyEvaluateFlag.
     */
    val bindResultLiveData: MutableLiveData<Boolean>
        get() = bindResult

    val userMemberLiveData: MutableLiveData<UserMemberBean>
        get() = userMember

    val stringLiveData: MutableLiveData<String>
        get() = stringState

    val intLiveData: MutableLiveData<Int>
        get() = intState


    val userDevicesLiveData: MutableLiveData<UserDevices>
        get() = userDevices

    val readyLiveData: MutableLiveData<Boolean>
        get() = readyState

    val babyListLiveData: LiveDataBus.StickyLiveData<List<BabyLastDataBean>>
        get() = babyListSticky

    val lastEvaluateLiveData: MutableLiveData<LastEvaluateBean>
        get() = lastEvaluateData

    /**
     * Set to true by uploadVisitorEvaluate when type is 5. Nothing here sets it back to false.
     */
    val flagILiveData: MutableLiveData<Boolean>
        get() = babyEvaluateFlag


    val activityListLiveData: MutableLiveData<ActivityListBean>
        get() = activityList

    /**
     * 获得请求错误情况livedate
     */
    val requestErrorLiveData: MutableLiveData<ServerException>
        get() = requestError

    /**
     * 获得婴幼儿数据的请求错误情况livedate
     */
    val requestErrorAltLiveData: MutableLiveData<ServerException>
        get() = requestErrorAlt

    /**
     * Set to true by uploadVisitorMother when the upload's impedance is 0. Nothing here sets it
     * back to false.
     */
    val flagHLiveData: MutableLiveData<Boolean>
        get() = noImpedanceFlag

    val babyIdLiveData: MutableLiveData<Long>
        get() = babyIdState

    /**
     * Exposes intStateAlt, a separate field from intState behind intLiveData.
     */
    val integerLiveData: MutableLiveData<Int>
        get() = intStateAlt


    /**
     * 获得从页面返回时的请求错误情况livedate
     */
    val requestErrorLastLiveData: MutableLiveData<ServerException>
        get() = requestErrorLast

    /**
     * 获得单位数据的livedate
     */
    val unitDataLiveData: MutableLiveData<UnitBean>
        get() = unitData

    // 刷新宝妈趋势
    val flagSLiveData: MutableLiveData<Boolean>
        get() = changeFlag

    // 刷新宝妈评测和趋势
    val flagRLiveData: MutableLiveData<Boolean>
        get() = reloadFlag

    val refreshLiveData: MutableLiveData<Boolean>
        get() = refreshFlag

    val updateLiveData: MutableLiveData<Boolean>
        get() = updateFlag

    /**
     * 获得 婴儿最新的评测数据
     */
    val babyLastDataLiveData: MutableLiveData<BabyLastDataBean>
        get() = babyLastData

    /**
     * 获得游客评测数据的livedate
     */
    val guestEvaluateLiveData: MutableLiveData<LastEvaluateBean>
        get() = guestEvaluateData

    val userMemberListLiveData: MutableLiveData<ArrayList<UserMemberBean>>
        get() = userMemberList

    /**
     * Despite its name, this sends the deleteBaby request, with headers from RequestContext for
     * the given context and the three ids. It posts the returned data string to stringLiveData and
     * shows progress; failures go to requestError.
     */
    fun loadUserData(
        context: Context,
        userMemberId: Long?,
        babyId: Long?,
        userType: Int?
    ) {
        launch({
            val bean = api.deleteBaby(
                RequestContext.getInstance().getHeaders(context),
                userMemberId,
                babyId,
                userType
            ).await().parseResponseBody<BaseBean<String>>()
            // A response without data posts null rather than skipping the update.
            stringState.value = bean?.data
        }, true,
            requestError
        )
    }

    /**
     * 更新当前婴幼儿状态
     */
    fun updateBabyStatus(babyId: Long) {
        // No error LiveData is passed here, so failure handling is whatever launchWithLoading does
        // by default.
        launchWithLoading({
            val bean = api.updateUserBabyChoose(babyId).await()
                .parseResponseBody<BaseBean<UpdateSuccessBean>>()
            // When updateSuccess is false or missing, babyIdLiveData keeps its previous value.
            if (bean?.data?.updateSuccess == true) {
                babyIdState.value = babyId
            }
        })
    }


    /**
     * 查询当前婴幼儿数据
     */
    fun loadBabyLastData(babyId: Long, showProgress: Boolean = false) {
        // The second argument to launch is the progress flag, as showProgress shows,
        // and the third is the LiveData that receives the failure.
        launch({
            // The page argument is always UploadPage.BABY here, whatever screen calls it.
            val bean = api.getUserBabyDataLast(babyId, UploadPage.BABY.page
            ).await().parseResponseBody<BaseBean<List<BabyLastDataBean>>>()
            // Each item's data field holds a JSON string. It is parsed into babyLastDetailData on
            // the same object, and those objects are posted. A missing list posts null to the
            // sticky channel.
            babyListSticky.setValue(bean?.data?.map {
                it.babyLastDetailData = Gson().fromJson(it.data, BabyLastDetailData::class.java)
                it
            })
        }, showProgress,
            requestErrorAlt
        )
    }


    /**
     * 获取设备绑定结果
     */
    fun checkBindDevice(userId: String?, userType: Int?, deviceType: Int?) {
        launch({
            val bean = api.bindDeviceForUser(
                userId,
                userType,
                deviceType
            ).await().parseResponseBody<BaseBean<BindDeviceSuccessBean>>()
            bindResult.value = bean?.data?.bindFlag
        }, true,
            requestError
        )
    }

    /**
     * 查询活动列表
     */
    fun loadActivityList(userId: String?, userType: Int?) {
        // The third request argument is fixed at 2 for every call.
        launch({
            val bean = api.getRecommend(
                userId,
                userType,
                2
            ).await().parseResponseBody<BaseBean<ActivityListBean>>()
            activityList.value = bean?.data
        }, true,
            requestError
        )
    }

    /**
     * 查询当前用户的档案
     */
    fun loadUserMembers(
        currentId: String?,
        currentUserType: Int?,
        showProgress: Boolean = false,
        fromActivityResult: Boolean = false
    ) {
        launch({
            val bean = api.selectUserBaby(
                currentId,
                currentUserType
            ).await().parseResponseBody<BaseBean<ArrayList<UserMemberBean>>>()
            // A failure arising from an activity result is sent to requestErrorLast, so that
            // screen can handle it apart from first-load errors.
            userMemberList.value = bean?.data ?: arrayListOf<UserMemberBean>()
        }, showProgress,
            if (fromActivityResult) requestErrorLast else requestError
        )
    }

    /**
     * 查询当前用户的单位数据和用户档案数据
     */
    fun loadUnitData(
        baseUserBean: BaseUserBean?,
        page: UploadPage = UploadPage.MOTHER
    ) {
        // The two requests run in sequence. Unit data is posted before the member request starts,
        // so if getUnit throws, neither LiveData is updated and no member request is made.
        launch({
            // A null baseUserBean or currentId sends null for the id instead of failing here.
            val unitBean = api.getUnit(
                baseUserBean?.currentId?.toString(),
                baseUserBean?.userType?.userType
            ).await().parseResponseBody<BaseBean<UnitBean>>()
            unitData.value = unitBean?.data

            val membersBean = api.selectUserBaby(
                baseUserBean?.currentId?.toString(),
                baseUserBean?.userType?.userType
            ).await().parseResponseBody<BaseBean<ArrayList<UserMemberBean>>>()
            userMemberList.value = membersBean?.data ?: arrayListOf<UserMemberBean>()

        }, false,
            requestError
        )
    }

    /**
     * 查询当前用户的单位数据
     */
    fun loadUnitInfo(
        userId: String?,
        userType: Int?
    ) {
        // Same unit request as in loadUnitData, but taking ids directly and without the member
        // list follow-up.
        launch({
            val bean = api.getUnit(
                userId,
                userType
            ).await().parseResponseBody<BaseBean<UnitBean>>()
            unitData.value = bean?.data
        }, false,
            requestError
        )

    }

    /**
     * 查询是否有设备
     */
    fun loadUserDevices(
        userId: String?,
        userType: Int?
    ) {
        launch({
            val bean = api.findUserDevices(
                userId,
                userType
            ).await().parseResponseBody<BaseBean<UserDevices>>()
            userDevices.value = bean?.data
        }, true,
            requestError
        )

    }


    /**
     * 获取当前用户下的评测记录
     */
    fun loadLastEvaluate(
        currentId: String?,
        currentUserType: Int?,
        page: UploadPage = UploadPage.MOTHER
    ) {
        // The page argument defaults to UploadPage.MOTHER; its page value picks which evaluation
        // record the server returns.
        launch({
            val bean = api.getLastMore(
                currentId,
                currentUserType,
                page.page
            ).await().parseResponseBody<BaseBean<LastEvaluateBean>>()
            lastEvaluateData.value = bean?.data
        }, false,
            requestError
        )

    }


    /**
     * 游客获取当前婴幼儿的评测记录
     */
    fun uploadVisitorEvaluate(
        recordDate: String?,
        birthday: Int,
        gender: Int,
        type: Int,
        headPerimeter: Float?,
        height: Float,
        weight: Float
    ) {
        // Runs under launchWithLoading, so no error LiveData is chosen here.
        launchWithLoading({
            val data = api.getGuestEvaluaDataForBaby(
                recordDate,
                birthday,
                gender,
                type,
                headPerimeter,
                height,
                weight

            ).await().parseResponseBody<BaseBean<VisitorEvaluaData>>()?.data?.evaluaData
            if (data != null) {
                // The nested detail JSON is parsed before babyLastData is posted, so observers see
                // babyLastDetailData already filled.
                data.babyLastDetailData = Gson().fromJson(data.data, BabyLastDetailData::class.java)
                if (type == 5) {
                    flagILiveData.value = true
                }
            }
            // Posted even when null, so a response without evaluaData clears the previous result.
            babyLastData.value = data
        })
    }


    /**
     * 游客上传母亲数据并获取评测记录
     */
    fun uploadVisitorMother(data: VisitorMotherUpload) {
        launch({

            // The upload object is sent as a Gson-serialized JSON request body instead of as
            // separate parameters.
            val jsonData = Gson().toJson(data)
            val body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData)

            val guestData = api.getGuestEvaluaDataForMother(
                body
            ).await().parseResponseBody<BaseBean<VisitorMotherBean>>()?.data?.guestEvaluaData
            if (guestData != null) {
                // The guest result gets the fixed evaluateId 1 before it is posted.
                guestData.evaluateId = 1
                // Checked only when the server returned guest data, so a null result never raises
                // flagHLiveData.
                if (data.impedance == 0) {
                    flagHLiveData.value = true
                }
            }
            // Posted even when null, replacing any earlier guest result.
            guestEvaluateData.value = guestData
        }, true,
            requestError
        )
    }

    /**
     * 解析响应体，状态码不为1000时记录日志并抛出ServerException
     */
    private inline fun <reified T> ResponseBody.parseResponseBody(): T? {
        // The function is reified so that TypeToken captures the full generic type, such as
        // BaseBean<ArrayList<UserMemberBean>>; with plain generics, Gson would lose the element
        // type.
        try {
            // string() consumes the body, so it is read once and the same text feeds both the
            // status check and Gson.
            val json = string()
            val jsonObject = JSONObject(json)
            // getInt throws a JSONException if the status key is absent. The catch block rethrows
            // it, so it reaches the launch error handling like a ServerException does.
            val status = jsonObject.getInt("status")
            if (status != 1000) {
                LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                // For example, status 2001 with statusInfo "x" gives the message "错误代号2001:x" and
                // carries 2001 as the code.
                throw ServerException(status, "错误代号" + status + ":" + jsonObject.getString("statusInfo"))
            }
            // Gson maps the whole response, status fields included, onto T, which is why every
            // caller asks for a BaseBean wrapper and reads its data.
            return Gson().fromJson<T>(json, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            throw e
        }
    }

}
