/*
 * Fetches mother and baby trend data from the shared api inside coroutines started by
 * BaseViewModel's launch, and publishes the results through LiveData. Each loader follows the same
 * path: await the call, read the body text once, check its "status" field, then let Gson build a
 * BaseBean wrapper from that same text. A status other than 1000 stops the load with a
 * ServerException before any LiveData changes. The baby loader also rewrites weights into the
 * user's chosen unit and groups the records by which measurement they carry.
 */
package com.sl.module_mother.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.BabyLastDataBean
import com.sl.module_mother.bean.BabyLastDetailData
import com.sl.module_mother.bean.TrendDayBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.network.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.DayListBean
import com.dralerex.drasalor.android.lib_common.bean.DayTrendListBean
import com.dralerex.drasalor.android.lib_common.bean.TrendDataBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import org.json.JSONObject

class MYTrendViewModel : BaseViewModel() {
    val trendDataLiveData = MutableLiveData<Map<Int, List<TrendDataBean>>>()

    val dayTrendLiveData = MutableLiveData<List<DayTrendListBean>>()

    /**
     * Keys are fixed by loadBabyLastData: 0 holds weight records, 1 height records, 2 head
     * perimeter records.
     */
    val babyLastLiveData = MutableLiveData<HashMap<Int, List<BabyLastDataBean>>>()

    /**
     * Set by loadDayList and may be set to null when the response carries no data or dayList.
     */
    val dayListLiveData = MutableLiveData<ArrayList<DayListBean>>()

    /**
     * Loads the evaluations recorded on one recordDate; showProcess is passed straight to launch.
     */
    fun loadDayList(
        id: String?,
        userType: Int?,
        recordDate: String?,
        showProcess: Boolean = false
    ) {
        launch({
            // The body text is kept in bodyStr so that both the JSONObject status check and the
            // Gson parse read the same string.
            val response = api.getEvaluaByDate(id, userType, recordDate).await()
            // 先取出 body 的字符串
            val bodyStr = response.string()
            // 用 JSONObject 解析
            val jsonObject = JSONObject(bodyStr)
            // getInt throws if "status" is missing or not numeric, and that exception leaves the
            // block passed to launch.
            val status = jsonObject.getInt("status")
            // 1000 is the only status treated as success; any other value, for example 1001, is
            // logged and thrown together with its statusInfo text.
            if (status != 1000) {
                LogUtils.e(
                    "parseResponseBody",
                    jsonObject.getString("statusInfo")
                )
                throw ServerException(status, jsonObject.getString("statusInfo"))
            }
            // 再用 Gson 把整个字符串转成 BaseBean<T>
            val baseBean = Gson().fromJson<BaseBean<TrendDayBean>?>(
                bodyStr, object : TypeToken<BaseBean<TrendDayBean>?>() {}.type
            )
            // With this null-safe chain, a missing data or dayList gives null, unlike
            // loadDayTrend, which falls back to an empty list.
            val dayList = baseBean?.data?.dayList

            dayListLiveData.value = dayList
        }, showProcess)
    }

    /**
     * Loads trend points between startDate and endDate; only endDate is non-null.
     */
    fun loadDayTrend(
        id: String?,
        userType: Int?,
        startDate: String?,
        endDate: String,
        showProcess: Boolean = false
    ) {
        launch({
            val response = api.getDayTrendByDate(id, userType, startDate, endDate).await()
            // 先取出 body 的字符串
            val bodyStr = response.string()
            // 用 JSONObject 解析
            val jsonObject = JSONObject(bodyStr)
            val status = jsonObject.getInt("status")
            if (status != 1000) {
                LogUtils.e(
                    "parseResponseBody",
                    jsonObject.getString("statusInfo")
                )
                throw ServerException(status, jsonObject.getString("statusInfo"))
            }
            // 再用 Gson 把整个字符串转成 BaseBean<T>
            val baseBean = Gson().fromJson<BaseBean<com.sl.module_mother.bean.DayTrendBean>?>(
                bodyStr, object : TypeToken<BaseBean<com.sl.module_mother.bean.DayTrendBean>?>() {}.type
            )
            // The fallback means observers of dayTrendLiveData always receive a list, never null.
            val dayTrendList = baseBean?.data?.dayTrendList ?: emptyList()
            dayTrendLiveData.value = dayTrendList
        }, showProcess)
    }

    /**
     * 加载宝贝成长数据
     * @param babyId 宝贝ID
     */
    fun loadBabyLastData(
        babyId: String?
    ) {
        // 加载数据
        launch({
            // The unit flag is read at the start of every load, so the conversion follows the
            // setting in force when the call runs.
            val currentUnit =
                com.dralerex.drasalor.android.lib_common.base.UnitConverter.readUnitFlag(AppUtils.getContext())
            val currentUnitText =
                com.dralerex.drasalor.android.lib_common.base.UnitConverter.getUnitSymbolFor(currentUnit)
            val response = api.getUserBabyDataAll(babyId).await()
            val bodyStr = response.string()
            val jsonObject = JSONObject(bodyStr)
            val status = jsonObject.getInt("status")
            if (status != 1000) {
                LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                throw ServerException(status, jsonObject.getString("statusInfo"))
            }
            // Here data is a list of records whose own data field is still a JSON string; it is
            // decoded per item below.
            val baseBean = Gson().fromJson<BaseBean<List<BabyLastDataBean>>?>(
                bodyStr,
                object : TypeToken<BaseBean<List<BabyLastDataBean>>?>() {}.type
            )
            
            // 处理数据，转换单位
            val dataList = baseBean?.data?.map { item ->
                item.apply {
                    // Decodes item.data into BabyLastDetailData; apply changes each item in place,
                    // so map returns the same objects it was given.
                    babyLastDetailData = Gson().fromJson(
                        item.data,
                        BabyLastDetailData::class.java
                    ).apply {
                        // Each of the five weight values is formatted to 2 decimals, converted
                        // from the item's deviceType to currentUnit, and then has the unit symbol
                        // appended, so a formatted "3.50" becomes "3.50" followed by the symbol
                        // text.
                        weightChangeByUnit = com.dralerex.drasalor.android.lib_common.base.UnitConverter.convertToFormatted(
                            weight,
                            item.deviceType,
                            2,
                            currentUnit
                        ) + currentUnitText
                        weightDomesticMinus1SDValue = UnitConverter.convertToFormatted(
                            weDoMi1Val, item.deviceType, 2, currentUnit
                        ) + currentUnitText
                        weightDomesticPlus1SDValue = UnitConverter.convertToFormatted(
                            weDoPl1Val, item.deviceType, 2, currentUnit
                        ) + currentUnitText
                        weightInternationalMinus1SDValue = UnitConverter.convertToFormatted(
                            weInMi1Val, item.deviceType, 2, currentUnit
                        ) + currentUnitText
                        weightInternationalPlus1SDValue = UnitConverter.convertToFormatted(
                            weInPl1Val, item.deviceType, 2, currentUnit
                        ) + currentUnitText
                    }
                }
            }
            
            // 按数据类型分类
            val weightList = ArrayList<BabyLastDataBean>()
            val heightList = ArrayList<BabyLastDataBean>()
            val headList = ArrayList<BabyLastDataBean>()

            // A record is added to every list whose measurement it has, so it can appear in more
            // than one; a record with none of the three is dropped.
            dataList?.forEach { item ->
                if (item.babyLastDetailData?.weight != null) {
                    weightList.add(item)
                }
                if (item.babyLastDetailData?.height != null) {
                    heightList.add(item)
                }
                if (item.babyLastDetailData?.headPerimeter != null) {
                    headList.add(item)
                }
            }

            // All three keys are set even when a list is empty; this load always passes true to
            // launch, so it shows progress whatever the caller wants.
            val dataMap = hashMapOf<Int, List<BabyLastDataBean>>()
            dataMap[0] = weightList
            dataMap[1] = heightList
            dataMap[2] = headList

            // 更新数据到LiveData
            babyLastLiveData.value = dataMap
        }, true)
    }

}
