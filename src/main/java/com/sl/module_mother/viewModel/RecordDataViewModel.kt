/*
 * Sends weight, height and evaluation records to the server and exposes each outcome through its
 * own MutableLiveData for the UI to observe. Every public call runs inside launchWithLoading,
 * awaits one api request and passes the raw body to parseResponseBody. That function throws a
 * ServerException for any status other than 1000 and otherwise lets Gson build the BaseBean named
 * by the matching TypeToken subclass. In the save methods, a true flag is pushed to the relevant
 * LiveData, while a false or missing flag sets message to the save-failed text instead.
 */
package com.sl.module_mother.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.BabyLastDataBean
import com.sl.module_mother.bean.PregnantWomanLastListBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import okhttp3.ResponseBody
import org.json.JSONObject

class RecordDataViewModel : BaseViewModel() {
    /**
     * Set true whenever the parsed bean is non-null, so false can only follow Gson returning null,
     * since a non-1000 status throws instead of setting it.
     */
    val checkWeightLiveData = MutableLiveData<Boolean>()
    val saveRecordLiveData = MutableLiveData<Boolean>()
    /**
     * Set only by the full saveRecord, when recordType is 32 and the save succeeded, alongside
     * saveRecordLiveData.
     */
    val evaluateOnRecordLiveData = MutableLiveData<Boolean>()
    /**
     * Set true by saveEvaluate on success, and also by loadPregnant on every response that parses.
     */
    val saveEvaluateLiveData = MutableLiveData<Boolean>()
    val babyLastLiveData = MutableLiveData<BabyLastDataBean>()
    val pregnantLastLiveData = MutableLiveData<PregnantWomanLastListBean>()

    //保存记录
    fun saveRecord(
        weight: String,
        babyId: String?,
        height: String?,
        headPerimeter: String?,
        recordType: Int,
        recordDate: String? = null,
        unit: Int? = null
    ) {
        launchWithLoading {
            // The unit update is awaited in the same coroutine before the record request, so a
            // ServerException from it stops the record from being sent.
            if (unit != null) {
                loadUpdateFlag(
                    unit,
                    MotherInfoLiveData.getCurrentIdString(),
                    MotherInfoLiveData.getUserTypeValue()
                )
            }
            // Optional fields are added only when EmptyUtils finds them non-empty, so blank
            // headPerimeter, height or recordDate are left out of the request, while babyId is
            // always put, even when null.
            val map = HashMap<String, String?>().apply {
                put("weight", weight)
                put("babyId", babyId)
                put("type", recordType.toString())
                if (!EmptyUtils.isEmpty(headPerimeter)) {
                    put("headPerimeter", headPerimeter.toString())
                }
                if (!EmptyUtils.isEmpty(height)) {
                    put("height", height.toString())
                }
                if (!EmptyUtils.isEmpty(recordDate)) {
                    put("recordDate", recordDate)
                }
            }
            val bean = api.saveEvaluaDataForBaby(map as Map<String, String>).await().parseResponseBody(SaveRecordDataTypeToken())
            val isSaveEvaluaFlag = bean?.data?.isSaveEvaluaFlag
            if (isSaveEvaluaFlag == true) {
                // Example: recordType 32 with a true flag sets both evaluateOnRecordLiveData and
                // saveRecordLiveData, while any other type sets only saveRecordLiveData.
                if (recordType == 32) {
                    evaluateOnRecordLiveData.value = isSaveEvaluaFlag
                }
                saveRecordLiveData.value = isSaveEvaluaFlag
            } else {
                // Reached for a false flag and also when the bean or its data is null.
                message.value = "保存失败"
            }
        }
    }

    //保存手动记录的体重
    fun saveRecord(weight: String, userId: String?, userType: Int?) {
        launchWithLoading {
            val bean = api.saveEvaluaDataForManual(userId, userType, weight).await()
                .parseResponseBody(SaveRecordDataTypeToken())
            if (bean?.data?.isSaveEvaluaFlag == true) {
                saveRecordLiveData.value = true
            } else {
                message.value = "保存失败"
            }
        }
    }

    //体重校验
    fun checkWeight(weight: String, userId: String?, userType: Int?) {
        launchWithLoading {
            // Only the non-null test of the parsed bean matters here, and its contents are never
            // read.
            checkWeightLiveData.value = api.checkWeight(userId, userType).await()
                .parseResponseBody(CheckWeightTypeToken()) != null
        }
    }

    //保存评价
    fun saveEvaluate(weight: String, userId: String?, userType: Int?, type: Int) {
        launchWithLoading {
            val bean = api.saveEvaluaDataForPregnantWoman(userId, type, userType, weight).await()
                .parseResponseBody(SaveEvaluateTypeToken())
            val saveEvaluaFlag = bean?.data?.saveEvaluaFlag
            if (saveEvaluaFlag == true) {
                saveEvaluateLiveData.value = saveEvaluaFlag
            } else {
                message.value = "保存失败"
            }
        }
    }

    /**
     * Sends the chosen unit and stores it locally through UnitConverter only when the server
     * answers with updateFlag true, so a false or missing flag leaves the stored unit unchanged.
     */
    suspend fun loadUpdateFlag(
        unit: Int,
        userId: String?,
        userType: Int?,
    ) {
        val bean = api.updateUnit(
            unit,
            userId,
            userType
        ).await().parseResponseBody(UpdateFlagTypeToken())
        val updateFlag = bean?.data?.updateFlag
        if (updateFlag == true) {
            UnitConverter.getInstance(AppUtils.getContext()).saveUnit(unit)
        }
    }

    /**
     * Posts the parsed data straight to babyLastLiveData, which may therefore receive null.
     */
    fun loadBabyLast(
        recordDate: String?,
        birthday: Int,
        gender: Int,
        type: Int,
        headPerimeter: Float?,
        height: Float,
        weight: Float
    ) {
        launchWithLoading {
            babyLastLiveData.value =
                api.getGuestEvaluaDataForBaby(
                    recordDate,
                    birthday,
                    gender,
                    type,
                    headPerimeter,
                    height,
                    weight
                ).await()
                    .parseResponseBody(BabyLastDataTypeToken())?.data
        }
    }

    fun loadPregnant(
        weight: Float,
        weightOld: Float,
        height: Int,
        pregnancyWeek: Int,
        pregnancyDay: Int,
        birthday: Int
    ) {
        launchWithLoading {
            val bean =
                api.getGuestEvaluaDataForPregnantWoman(weight, weightOld, height, pregnancyWeek, pregnancyDay, birthday).await()
                    .parseResponseBody(PregnantLastDataTypeToken())
            val evaluaData = bean?.data?.evaluaData
            // Set true before the result is posted and regardless of evaluaData, so its observers
            // fire even when evaluaData is null.
            saveEvaluateLiveData.value = true
            pregnantLastLiveData.value = evaluaData
        }
    }
}

// Fails with a ServerException unless the status is 1000, then parses the body as the given type
internal fun <T> ResponseBody.parseResponseBody(typeToken: TypeToken<T>): T? {
    try {
        // The body is read once with string(), and that single text feeds both JSONObject and
        // Gson, because an OkHttp body cannot be read a second time.
        val json = string()
        val jsonObject = JSONObject(json)
        // getInt throws a JSONException when status is missing or not numeric, before any status
        // check happens.
        val status = jsonObject.getInt("status")
        // Example: status 1001 logs statusInfo and throws ServerException(1001, ...) carrying the
        // code and statusInfo, so only 1000 ever reaches Gson.
        if (status != 1000) {
            LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
            throw ServerException(status, "错误代号" + status + ":" + jsonObject.getString("statusInfo"))
        }
        // Gson maps the whole JSON object, not only its data field, onto the type the token
        // captures, such as BaseBean<UpdateFlag>.
        return Gson().fromJson<T>(json, typeToken.type)
    } catch (e: Exception) {
        throw e
    }
}
