/*
 * Loads discover-screen data from the server and routes the user to other screens through ARouter.
 * Each fetch runs its request inside launchWithFailure and reads the raw body. It checks that the
 * status field is 1000, then parses the body with Gson into BaseBean<DataBean> and pushes its data
 * into one shared sticky bus. fetchHealthList, fetchBanner, fetchArticles and postJsonBody all
 * write to that same dataBus, so an observer sees whichever response set it last and cannot tell
 * which request produced it. Every failure is routed to errorLiveData, exposed as error.
 */
package com.dralerex.drasalor.android.module_main.view.ui.discover

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.DataBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.view_model.LiveDataBus

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class DiscoverViewModel : BaseViewModel() {
    /**
     * Passed to every launchWithFailure call as exceptionLiveData, so it is the one error sink for
     * all four requests.
     */
    private val errorLiveData = MutableLiveData<ServerException>()
    private val mutableTitle = MutableLiveData<String>().apply {
        value = "健康生活"
    }
    /**
     * Read-only view of mutableTitle, which nothing in this class changes after its initial value.
     */
    val title: LiveData<String> = mutableTitle

   // 黏性事件
    val dataBus: LiveDataBus.StickyLiveData<DataBean> =
        LiveDataBus.getInstance().StickyLiveData<DataBean>("StickyLiveData")


    /**
     * Returns the mutable instance itself, so code outside this class can also set error values on
     * it.
     */
    val error: MutableLiveData<ServerException>
        get() = errorLiveData

    /**
     * The body is read once into bodyStr and reused for both the status check and the Gson parse,
     * because an OkHttp ResponseBody can only be consumed once.
     */
    fun fetchHealthList(header:Map<String,String>,map:Map<String,String>){
        launchWithFailure(isShowProcess = false,block = {
            val body = api.checkSplashAdvertise(header,map).await()
            val bodyStr = body.string()
            val json = JSONObject(bodyStr)
            if (json.getInt("status") != 1000) {
                // Any status other than 1000 is treated as failure; for example status 2001 with
                // statusInfo "x" throws a ServerException whose message is "错误代号2001:x".
                LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                throw ServerException(
                    json.getInt("status"),
                    "错误代号${json.getInt("status")}:${json.getString("statusInfo")}")
            }
            val save = Gson().fromJson<BaseBean<DataBean>>(bodyStr, object : TypeToken<BaseBean<DataBean>>() {}.type)
            dataBus.setValue(save?.data)

        },exceptionLiveData = errorLiveData)
    }
    /**
     * 我的关注
     */
    fun navigateMyFocus() {
        ARouter.getInstance().build("/community/MyFocusActivity").navigation()
    }
    /**
     * 绑定或设备
     */
    fun navigateBindingOrDevices() {
        val userInfo = SpUtils(AppUtils.getContext(), "userInfo")
        val phoneNumber = userInfo.getString("mobilePhone")
        // A null or empty stored phone number sends the user to bind a phone first; only a user
        // with a stored number reaches device binding.
        if (phoneNumber.isNullOrEmpty()) {
            ARouter.getInstance().build("/mine/BindingPhoneActivity").navigation()
        }else{
            ARouter.getInstance().build("/mother/BindingDevicesActivity").navigation()
        }
    }

    /**
     * 跳转频道
     */
    fun navigateHealthChannel(itemPosition: Int) {
        val logMessage = "enterHealthChannel index=$itemPosition !"
        // Positions 0 to 3 pick a channel name; any other index, such as -1 or 7, falls back to
        // the same title as position 0.
        val title =
            when (itemPosition) {
                0 -> "营养饮食"
                1 -> "健康减脂"
                2 -> "运动健身"
                3 -> "养生保健"
                else -> "营养饮食"
            }
        // The target screen receives the chosen channel name under the "ReadTitle" extra.
        ARouter.getInstance().build("/test/RecommedArticleActivity2")
            .withString("ReadTitle", title)
            .navigation()
    }


    /**
     * Same status check and parse as fetchHealthList but against getSplashActivityAnother, and its
     * result lands in the same dataBus.
     */
    fun fetchBanner(header:Map<String,String>,map:Map<String,String>) {
        launchWithFailure(isShowProcess = false,block = {
            val body = api.getSplashActivityAnother(header, map).await()
            val bodyStr = body.string()
            val json = JSONObject(bodyStr)
            if (json.getInt("status") != 1000) {
                LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                throw ServerException(
                    json.getInt("status"),
                    "错误代号${json.getInt("status")}:${json.getString("statusInfo")}"
                )
            }
            val save = Gson().fromJson<BaseBean<DataBean>>(
                bodyStr,
                object : TypeToken<BaseBean<DataBean>>() {}.type
            )
            dataBus.setValue(save?.data)
        },exceptionLiveData = errorLiveData)
    }

    /**
     * Same flow for recommended articles through getRecommendWithHeaders; it also overwrites the
     * shared dataBus value.
     */
    fun fetchArticles(header:Map<String,String>,map:Map<String,String>) {
        launchWithFailure(isShowProcess = false,block = {
            val body = api.getRecommendWithHeaders(header,map).await()
            val bodyStr = body.string()
            val json = JSONObject(bodyStr)
            if (json.getInt("status") != 1000) {
                LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                throw ServerException(
                    json.getInt("status"),
                    "错误代号${json.getInt("status")}:${json.getString("statusInfo")}"
                )
            }
            val save = Gson().fromJson<BaseBean<DataBean>>(
                bodyStr,
                object : TypeToken<BaseBean<DataBean>>() {}.type
            )
            dataBus.setValue(save?.data)
        },exceptionLiveData = errorLiveData)
    }
    /**
     * Serializes any object with Gson and posts it as a UTF-8 JSON body to saveStepRecord, then
     * applies the same 1000 status check and pushes the parsed data to dataBus.
     */
    fun postJsonBody(any: Any) {
        launchWithFailure(isShowProcess = false,block = {
            val toJson = Gson().toJson(any)
            // 声明一个 MediaType 对象，表明发送的数据格式是 json 字符串，且设置编码方式
            var JSON = MediaType.parse("application/json; charset=utf-8")
            val postBody: RequestBody = RequestBody.create(JSON, toJson)

            val bodyStr = api.saveStepRecord(postBody).await().string()
            val json = JSONObject(bodyStr)
            if (json.getInt("status") != 1000) {
                LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                throw ServerException(
                    json.getInt("status"),
                    "错误代号${json.getInt("status")}:${json.getString("statusInfo")}"
                )
            }
            val save = Gson().fromJson<BaseBean<DataBean>>(bodyStr, object : TypeToken<BaseBean<DataBean>>() {}.type)
            dataBus.setValue(save?.data)
        },exceptionLiveData = errorLiveData)
    }

    companion object {
        private const val ownerName = "sampleuser"
    }
}
