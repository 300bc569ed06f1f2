/*
 * Sends mother and baby measurements and questionnaires to the server and publishes each parsed
 * reply into its own LiveData. Every request method runs inside launchWithLoading, awaits the api
 * call, then passes the ResponseBody to parseResponseBody with a TypeToken subclass naming the
 * expected BaseBean payload. A reply whose status is not 1000 ends that block with a
 * ServerException, so no LiveData is set for it. Some methods change the parsed object before
 * publishing it, and two publish only when a server flag is true.
 */
package com.sl.module_mother.viewModel

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.BabyLastDataBean
import com.sl.module_mother.bean.PregnantWomanLastItemBean
import com.sl.module_mother.bean.PregnantWomanLastListBean
import com.sl.module_mother.bean.VisitorMotherBean
import com.sl.module_mother.bean.VisitorMotherUpload
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.EvaluateNewData
import com.dralerex.drasalor.android.lib_common.http.ServerException

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

class BleViewModel : BaseViewModel(){
    // 游客妈妈问卷数据
    private val visitorMotherLiveData = MutableLiveData<VisitorMotherBean>()
    // 怀孕期问卷数据
    private val pregnantWomanLastListLiveData = MutableLiveData<PregnantWomanLastListBean>()
    /**
     * Filled by uploadDeviceEvaluate, with the caller's device type stamped on.
     */
    private val evaluateLiveData = MutableLiveData<EvaluateNewData>()
    // 婴儿蓝牙称 的宝宝数据的得分
    private val babyLastDataLiveData = MutableLiveData<BabyLastDataBean>()
    /**
     * Filled by saveEvaluate only when the server sets saveEvaluaFlag.
     */
    private val evaluateNewLiveData = MutableLiveData<EvaluateNewData>()
    /**
     * Holds the unit last confirmed by fetchUpdateFlag.
     */
    private val unitLiveData = MutableLiveData<Int>()


    fun getBabyLastDataLiveData(): MutableLiveData<BabyLastDataBean> {
        return babyLastDataLiveData
    }

    fun getUnitLiveData(): MutableLiveData<Int>{
        return unitLiveData
    }

    fun getEvaluateLiveData(): MutableLiveData<EvaluateNewData>{
        return evaluateLiveData
    }

    fun getEvaluateNewLiveData(): MutableLiveData<EvaluateNewData>{
        return evaluateNewLiveData
    }

    fun getVisitorMotherLiveData(): MutableLiveData<VisitorMotherBean>{
        return visitorMotherLiveData
    }

    fun getPregnantWomanLastListLiveData (): MutableLiveData<PregnantWomanLastListBean>{
        return pregnantWomanLastListLiveData
    }

    /**
     * 解析响应：status 不为 1000 时记录日志并抛出 ServerException，否则返回 data
     */
    private fun <T> ResponseBody.parseResponseBody(typeToken: TypeToken<BaseBean<T>>): T? {
        // The body is read once as a string and reused for both the status check and Gson, since a
        // ResponseBody stream cannot be read a second time. A missing status key makes getInt
        // throw, and a missing data field makes the method return null.
        val bean: BaseBean<T>? = try {
            val json = string()
            val jsonObject = JSONObject(json)
            val status = jsonObject.getInt("status")
            // For example, status 1002 throws a ServerException carrying 1002 and a message built
            // from the code and statusInfo, before Gson is reached.
            if (status != 1000) {
                LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                throw ServerException(status, "错误代号" + status + ":" + jsonObject.getString("statusInfo"))
            }
            Gson().fromJson(json, typeToken.type)
        } catch (e: Exception) {
            throw e
        }
        return bean?.data
    }

    /**
     * 婴儿测量上传
     */
    fun uploadBabyMeasure(
        weight: String, babyId: String?, headPerimeter: String?, height: String?
    ){
        launchWithLoading {
            val map = HashMap<String, String?>()
            map["weight"] = weight
            map["babyId"] = babyId
            map["type"] = "12"  // baby=12
            // Optional measurements go into the map only when given, so a null leaves the key out
            // rather than sending it.
            headPerimeter?.let {
                map["headPerimeter"] = "$it"
            }
            height?.let {
                map["height"] = "$it"
            }
            // A reply with no data field is published as null.
            babyLastDataLiveData.value = api.saveEvaluaDataForBaby(map as Map<String, String>)
                .await()
                .parseResponseBody(BabyMeasureResponseType())
        }
    }

    /**
     * 保存评估数据，失败时提示保存失败
     */
    fun saveEvaluate(weight: String?,userId: String?, userType: Int?,type: Int){
        launchWithLoading {
            val result = api.saveEvaluaDataForPregnantWoman(id = userId, type = type, userType = userType, weight = weight)
                .await()
                .parseResponseBody(
                EvaluateSaveResponseType()
            )
            // Comparing with true sends a null result, and a false or null flag, to the failure
            // message.
            if(result?.saveEvaluaFlag == true) {
                evaluateNewLiveData.value = result
            }else{
                message.value = "保存失败"
            }
        }
    }

    fun uploadDeviceEvaluate(map: HashMap<String, String>,deviceType: Int){
        launchWithLoading {
            // fastjson turns the map into JSON text, which is posted as the request body.
            val jsonString = JSON.toJSON(map).toString()
            val requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString)
            evaluateLiveData.value = api.saveEvaluaDataForMotherAndBaby(requestBody)
                .await()
                .parseResponseBody(DeviceEvaluateResponseType())?.apply {
                    // deviceType comes from the caller, not the reply, so observers can tell which
                    // device the result belongs to.
                    this.deviceType = deviceType
                }
        }
    }

    fun fetchUpdateFlag(unit: Int, userId: String?,userType: Int?){
        launchWithLoading {
            val data = api.updateUnit(unit,userId,userType)
                .await()
                .parseResponseBody(UpdateFlagResponseType())
            // The unit is published only when the server confirms the update; a false or missing
            // flag leaves unitLiveData unchanged.
            if(data?.updateFlag == true){
                unitLiveData.value = unit
            }
        }
    }

    fun uploadVisitorMother(data: VisitorMotherUpload) {
        launchWithLoading {
            val jsonData =  Gson().toJson(data)
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData)
            visitorMotherLiveData.value = api.getGuestEvaluaDataForMother(requestBody)
                .await()
                .parseResponseBody(VisitorMotherResponseType())?.apply {
                    // Every parsed reply has its evaluateId set to 1 before it is published.
                    this.guestEvaluaData.evaluateId = 1
                }
        }

    }



    fun fetchPregnantEvaluate(
        weight: Float, weightOld: Float, height: Int, pregnancyWeek: Int,
        pregnancyDay: Int, birthday: Int
    ) {
        launchWithLoading {
            val data = api.getGuestEvaluaDataForPregnantWoman(weight, weightOld, height, pregnancyWeek,
                pregnancyDay, birthday)
                .await()
                .parseResponseBody(VisitorPregnantResponseType())
            val evaluaData = data?.evaluaData
            evaluaData?.let { eva ->
                eva.itemBean = Gson().fromJson(eva.data, PregnantWomanLastItemBean::class.java)
            }
            // A reply without evaluaData publishes null.
            pregnantWomanLastListLiveData.value = evaluaData

        }
    }


}
