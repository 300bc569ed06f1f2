/*
 * Wraps the home screen's network calls. Each request method sends one call through the inherited
 * api, awaits the raw body inside launchWithFailure, checks the JSON status field and parses a
 * passing body into a BaseBean with Gson. Results land in one of three observable holders: the
 * shared sticky dataBus (written by four methods), unionMessage or foodPlan. A failing status
 * becomes a ServerException thrown out of the block, and every request hands the same private
 * exceptionLiveData to launchWithFailure. The one method with no request picks a navigation route
 * from a stored phone number.
 */
package com.dralerex.drasalor.android.module_main.view.ui.home

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.DataBean
import com.dralerex.drasalor.android.lib_common.bean.FoodPlanDataBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.view_model.LiveDataBus
import com.dralerex.drasalor.android.module_main.bean.UnionMessageBean
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class HomeViewModel : BaseViewModel() {

    companion object {
        private const val tag = "zjr"
    }

    /**
     * Private and shared by all seven request methods, so an error from any of them reaches the
     * same holder with nothing marking which call failed.
     */
    private val exceptionLiveData = MutableLiveData<ServerException>()
    /**
     * One sticky channel keyed "StickyLiveData" from LiveDataBus, written by fetchDataWithParams,
     * fetchHealthData, fetchDataList and postData. Whichever of these finishes last leaves its
     * DataBean, or null, as the value.
     */
    val dataBus = LiveDataBus.get()
        .StickyLiveData<DataBean>("StickyLiveData")

    /**
     * Set only by fetchUnionMessage.
     */
    val unionMessage = MutableLiveData<UnionMessageBean>()
    /**
     * Set only by postFoodPlan.
     */
    val foodPlan = MutableLiveData<FoodPlanDataBean>()

    /**
     * Stores nothing on success. The result can only be seen as the absence of an exception, since
     * the parsed BaseBean<String> is just the block's last expression.
     */
    fun submitRecord(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            val responseBody = await(
                api.saveEeEvaluaManual(
                    headers = headers,
                    maps = maps
                )
            )
            try {
                // The body is read into one string and reused, so the status check and the Gson
                // parse both work from the same text.
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                // org.json getInt throws a JSONException when "status" is missing or not numeric.
                // That exception leaves the block in place of a ServerException.
                val status = jsonObject.getInt("status")
                // Only status 1000 goes on to parsing. Any other value, for example 2001, is
                // logged and thrown.
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    // The message joins a fixed prefix, the status and statusInfo. If statusInfo
                    // is absent, getString throws a JSONException first and no ServerException is
                    // built.
                    throw ServerException(
                        status,
                        "\u9519\u8bef\u4ee3\u53f7$status:${jsonObject.getString("statusInfo")}"
                    )
                }
                // Gson still throws on a body that does not fit BaseBean<String>, so success needs
                // both status 1000 and a parseable body.
                Gson().fromJson<BaseBean<String>>(json, object : TypeToken<BaseBean<String>>() {}.type)
            } catch (e: Exception) {
                throw e
            }
        }, false, exceptionLiveData = exceptionLiveData)
    }

    /**
     * Same status check and parse as submitRecord, but the DataBean payload is published on
     * dataBus.
     */
    fun fetchDataWithParams(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            val responseBody = await(
                api.checkSplashAdvertise(
                    headers = headers,
                    maps = maps
                )
            )
            val baseBean: BaseBean<DataBean>? = try {
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                val status = jsonObject.getInt("status")
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(
                        status,
                        "\u9519\u8bef\u4ee3\u53f7$status:${jsonObject.getString("statusInfo")}"
                    )
                }
                Gson().fromJson<BaseBean<DataBean>>(json, object : TypeToken<BaseBean<DataBean>>() {}.type)
            } catch (e: Exception) {
                throw e
            }
            // baseBean?.data hands null to observers when the envelope has no data field.
            dataBus.value = baseBean?.data
        }, false, exceptionLiveData = exceptionLiveData)
    }

    /**
     * Uses the same parse-and-publish path as fetchDataWithParams against getEeLastEvalua, sharing
     * dataBus with it.
     */
    fun fetchHealthData(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            val responseBody = await(
                api.getEeLastEvalua(
                    headers = headers,
                    maps = maps
                )
            )
            val baseBean: BaseBean<DataBean>? = try {
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                val status = jsonObject.getInt("status")
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(
                        status,
                        "\u9519\u8bef\u4ee3\u53f7$status:${jsonObject.getString("statusInfo")}"
                    )
                }
                Gson().fromJson<BaseBean<DataBean>>(json, object : TypeToken<BaseBean<DataBean>>() {}.type)
            } catch (e: Exception) {
                throw e
            }
            dataBus.value = baseBean?.data
        }, false, exceptionLiveData = exceptionLiveData)
    }

    /**
     * Takes a HashMap rather than a Map and passes both arguments positionally.
     */
    fun fetchUnionMessage(headers: Map<String, String>, maps: HashMap<String, String>) {
        launchWithFailure({
            val responseBody = await(api.getUnionMessage(headers, maps))
            val baseBean: BaseBean<UnionMessageBean>? = try {
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                val status = jsonObject.getInt("status")
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(
                        status,
                        "\u9519\u8bef\u4ee3\u53f7$status:${jsonObject.getString("statusInfo")}"
                    )
                }
                Gson().fromJson<BaseBean<UnionMessageBean>>(
                    json,
                    object : TypeToken<BaseBean<UnionMessageBean>>() {}.type
                )
            } catch (e: Exception) {
                throw e
            }
            // LiveData value assignment must happen on the main thread, so this line depends on
            // where launchWithFailure resumes the block.
            unionMessage.value = baseBean?.data
        }, false, exceptionLiveData = exceptionLiveData)
    }

    /**
     * Publishes getRecommendWithHeaders results on the same dataBus, so these can replace splash
     * or health data already there.
     */
    fun fetchDataList(headers: Map<String, String>, maps: Map<String, String>) {
        launchWithFailure({
            val responseBody = await(
                api.getRecommendWithHeaders(
                    headers = headers,
                    maps = maps
                )
            )
            val baseBean: BaseBean<DataBean>? = try {
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                val status = jsonObject.getInt("status")
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(
                        status,
                        "\u9519\u8bef\u4ee3\u53f7$status:${jsonObject.getString("statusInfo")}"
                    )
                }
                Gson().fromJson<BaseBean<DataBean>>(json, object : TypeToken<BaseBean<DataBean>>() {}.type)
            } catch (e: Exception) {
                throw e
            }
            dataBus.value = baseBean?.data
        }, false, exceptionLiveData = exceptionLiveData)
    }

    /**
     * any is serialized whole as the JSON request body. For example, a map of "day" to 1 is sent
     * as {"day":1}.
     */
    fun postFoodPlan(headers: Map<String, String>, any: Any) {
        launchWithFailure({
            val toJson = Gson().toJson(any)
            // OkHttp 3 form of RequestBody.create that takes the media type first. The charset is
            // stated explicitly as UTF-8.
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                toJson
            )
            // headers are passed positionally and the body by name.
            val responseBody = await(api.saveGetFoodPlan(headers, body = body))
            val baseBean: BaseBean<FoodPlanDataBean>? = try {
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                val status = jsonObject.getInt("status")
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(
                        status,
                        "\u9519\u8bef\u4ee3\u53f7$status:${jsonObject.getString("statusInfo")}"
                    )
                }
                Gson().fromJson<BaseBean<FoodPlanDataBean>>(
                    json,
                    object : TypeToken<BaseBean<FoodPlanDataBean>>() {}.type
                )
            } catch (e: Exception) {
                throw e
            }
            // Observers of foodPlan get the parsed FoodPlanDataBean, or null if data is absent.
            foodPlan.value = baseBean?.data
        }, false, exceptionLiveData = exceptionLiveData)
    }

    /**
     * Unlike the other requests, this sends no headers. Its DataBean reply goes to the shared
     * dataBus.
     */
    fun postData(any: Any) {
        launchWithFailure({
            val toJson = Gson().toJson(any)
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                toJson
            )
            val responseBody = await(api.saveStepRecord(body = body))
            val baseBean: BaseBean<DataBean>? = try {
                val json = responseBody.string()
                val jsonObject = JSONObject(json)
                val status = jsonObject.getInt("status")
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(
                        status,
                        "\u9519\u8bef\u4ee3\u53f7$status:${jsonObject.getString("statusInfo")}"
                    )
                }
                Gson().fromJson<BaseBean<DataBean>>(json, object : TypeToken<BaseBean<DataBean>>() {}.type)
            } catch (e: Exception) {
                throw e
            }
            dataBus.value = baseBean?.data
        }, false, exceptionLiveData = exceptionLiveData)
    }

    /**
     * Runs synchronously with no request. It reads the "mobilePhone" entry from the "userInfo"
     * preferences each time it is called.
     */
    fun navigateAfterPhoneCheck() {
        when {
            // null and "" both count as no phone and lead to /mine/BindingPhoneActivity. Any
            // non-empty value, such as "138", leads to /mother/BindingDevicesActivity.
            SpUtils(AppUtils.getContext(), "userInfo").getString("mobilePhone")
                .isNullOrEmpty() -> {
                ARouter.getInstance().build("/mine/BindingPhoneActivity")
                    .navigation()
            }
            else -> {
                ARouter.getInstance().build("/mother/BindingDevicesActivity")
                    .navigation()
            }
        }
    }
}
