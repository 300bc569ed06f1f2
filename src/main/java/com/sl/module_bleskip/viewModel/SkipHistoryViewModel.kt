/*
 * Fetches jump-rope history data from the server and publishes each result to observers. Each
 * request method runs an API call inside launchWithFailure and reads the raw response body with
 * parseResponseBody. It then stores the body's data field in its own LiveData. Each request is
 * paired with a private TypeToken subclass that gives Gson the generic BaseBean payload type. A
 * non-1000 status becomes a ServerException, and errorLiveData is handed to launchWithFailure for
 * every call.
 */
package com.sl.module_bleskip.viewModel

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_bleskip.bean.MovementTrendDaysBean
import com.sl.module_bleskip.bean.RatioHeartBean
import com.sl.module_bleskip.bean.TodaySkipBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.view_model.LiveDataBus

import okhttp3.ResponseBody
import org.json.JSONObject

class SkipHistoryViewModel : BaseViewModel() {

    /**
     * The same instance is passed to launchWithFailure by all five request methods.
     */
    val errorLiveData = MutableLiveData<ServerException>()

    val stickyStringResult : LiveDataBus.StickyLiveData<String> = LiveDataBus.get().StickyLiveData<String>("StickyLiveData")
    /**
     * The subclass keeps BaseBean<String> as a real generic type at runtime, so Gson can rebuild
     * the nested type despite erasure.
     */
    private class StringBeanToken : TypeToken<BaseBean<String>>()

    fun requestRopeStatus(userId : String?, userType : Int?, ropeId: Int?, ropeType : String?) {
        launchWithFailure(
            {
                // Publishes the String payload from deleteMovement; if parsing yields null, ?.data
                // makes the stored value null too.
                stickyStringResult.value = api.deleteMovement(userId, userType, ropeId, ropeType).await().let {
                    parseResponseBody(it,StringBeanToken())
                }?.data
            },
            true,
            errorLiveData
        )
    }

    val stickyListResult : LiveDataBus.StickyLiveData<List<String>> = LiveDataBus.get().StickyLiveData<List<String>>("StickyLiveData")
    private class StringListBeanToken : TypeToken<BaseBean<List<String>>>()

    fun requestDeviceList(userId : String?, userType : Int?) {
        launchWithFailure(
            {
                // Publishes the list of record date strings for this user.
                stickyListResult.value = api.getRopeRecordDates(userId, userType).await().let {
                    parseResponseBody(it,StringListBeanToken())
                }?.data
            },
            true,
            errorLiveData
        )
    }

    val trendDaysLiveData = MutableLiveData<MovementTrendDaysBean>()
    private class TrendDaysBeanToken : TypeToken<BaseBean<MovementTrendDaysBean>>()

    fun requestTrendDays(userId : String?, userType: Int?, startDate : String?, endDate : String?) {
        launchWithFailure(
            {
                // Publishes the trend for the startDate to endDate range.
                trendDaysLiveData.value = api.getMovementTrendDays(userId, userType, startDate, endDate).await().let {
                    parseResponseBody(it,TrendDaysBeanToken())
                }?.data
            },
            true,
            errorLiveData
        )
    }

    val ratioHeartLiveData = MutableLiveData<RatioHeartBean>()
    private class RatioHeartBeanToken : TypeToken<BaseBean<RatioHeartBean>>()
    fun requestRatioHeart(userId: String?,userType: Int?, startDate: String?) {
        launchWithFailure(
            {
                // Publishes the analysis result for startDate.
                ratioHeartLiveData.value = api.getMovementAnalysis(userId, userType,startDate).await().let {
                    parseResponseBody(it,RatioHeartBeanToken())
                }?.data
            },
            true,
            errorLiveData
        )
    }

    val todaySkipLiveData : LiveDataBus.StickyLiveData<TodaySkipBean> = LiveDataBus.get().StickyLiveData<TodaySkipBean>("StickyLiveData")
    private class TodaySkipBeanToken : TypeToken<BaseBean<TodaySkipBean>>()

    fun requestTodaySkip(userId: String?,userType: Int?, startDate: String?) {
        launchWithFailure(
            {
                // Publishes the single day's skip data for startDate.
                todaySkipLiveData.value = api.getSkipDataByDay(userId, userType,startDate).await().let {
                    parseResponseBody(it,TodaySkipBeanToken())
                }?.data
            },
            true,
            errorLiveData
        )
    }

    // A status other than 1000 is reported as a ServerException.
    private fun <T> parseResponseBody(body: ResponseBody, token: TypeToken<BaseBean<T>>): BaseBean<T>? {
        // The body can only be read once, so the text is kept in json and reused for both the
        // status check and the Gson parse.
        val json = body.string()
        val jsonObject = JSONObject(json)
        val status = jsonObject.getInt("status")
        // For example, status 1003 logs statusInfo and throws ServerException(1003, prefix +
        // "1003:" + statusInfo), so the Gson parse never runs.
        if (status != 1000) {
            LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
            throw ServerException(status, "\u9519\u8bef\u4ee3\u53f7" + status + ":" + jsonObject.getString("statusInfo"))
        }
        // The return type is nullable, and callers read it through ?.data.
        return Gson().fromJson(json, token.type)
    }
}
