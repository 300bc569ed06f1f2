/*
 * Fetches measurement history for a user, a pregnant mother and a baby, turns each page into one
 * flat list of date headers and record rows, and publishes the results through LiveData. Every
 * request takes the same path: await the body, read status from a JSONObject, throw
 * ServerException with statusInfo unless the status is 1000, then parse the same text again with
 * Gson through one of the TypeToken subclasses. The three date loaders all write the single
 * evaluateDates LiveData, and the user and pregnant pages both go to historyList. The three delete
 * calls share deletedId. For paging, the caller passes the last row it already shows as lastItem,
 * so that a day's header is not repeated at the start of the next page.
 */
package com.sl.module_mother.viewModel

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.sl.module_mother.bean.BabyDataTimesBean
import com.sl.module_mother.bean.BabyHistoryTimeBean
import com.sl.module_mother.bean.BabyLastDataBean
import com.sl.module_mother.bean.BabyLastDetailData
import com.sl.module_mother.bean.BabyListData
import com.sl.module_mother.bean.DelFlag
import com.sl.module_mother.bean.DeleteStatus
import com.sl.module_mother.bean.PregnantMotherHistoryTimeBean
import com.sl.module_mother.bean.PregnantMotherItemBean
import com.sl.module_mother.bean.PregnantMotherListDataBean
import com.sl.module_mother.bean.PregnantWomanWeeksBean
import com.sl.module_mother.bean.UserDataTimesBean
import com.sl.module_mother.bean.UserHistoryItemBean
import com.sl.module_mother.bean.UserHistoryTimeBean
import com.sl.module_mother.bean.UserListDataBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.network.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.sl.module_mother.widget.getBmiStandard
import com.sl.module_mother.widget.getDaysBetweenStrings

/**
 * Each getter returns the same private MutableLiveData instance, so any holder of the getter can
 * also set values on it.
 */
class HistoryViewModel : BaseViewModel() {

    /**
     * Rows for the baby history list, filled by loadBabyHistory with BabyHistoryTimeBean headers
     * and record beans.
     */
    private val babyHistory = MutableLiveData<ArrayList<MultiItemEntity>>()
    /**
     * Written by both loadUserHistory and loadPregnantHistory, so observers see whichever page
     * arrived last.
     */
    private val historyList = MutableLiveData<ArrayList<MultiItemEntity>>()
    private val userHistory = MutableLiveData<ArrayList<UserHistoryItemBean>>()
    private val pregnantHistory = MutableLiveData<ArrayList<PregnantMotherItemBean>>()
    /**
     * Passed to launch by the three history loaders along with their blocks.
     */
    private val serverError = MutableLiveData<ServerException>()
    /**
     * One slot for all three date loaders: a later call overwrites the dates from an earlier one.
     */
    private val evaluateDates = MutableLiveData<List<String>>()
    /**
     * Holds the id of the most recent record whose deletion the server confirmed.
     */
    private val deletedId = MutableLiveData<Long>()

    val babyHistoryData: MutableLiveData<ArrayList<MultiItemEntity>>
        get() = babyHistory
    val userHistoryData: MutableLiveData<ArrayList<UserHistoryItemBean>>
        get() = userHistory
    val pregnantHistoryData: MutableLiveData<ArrayList<PregnantMotherItemBean>>
        get() = pregnantHistory
    val historyListData: MutableLiveData<ArrayList<MultiItemEntity>>
        get() = historyList

    val error: MutableLiveData<ServerException>
        get() = serverError

    /**
     * Returns the same evaluateDates instance on every call, and each date loader gets it through
     * here before setting it.
     */
    fun getEvaluateDates(): MutableLiveData<List<String>> {
        return evaluateDates
    }

    val deletedIdValue: MutableLiveData<Long>
        get() = deletedId

    /**
     * 根据用户id获取有测量记录的日期
     *
     * @param userId
     */
    fun loadUserEvaluateDates(
        userId: String?,
        userType: Int?
    ) {
        launch {
            val params = HashMap<String, String?>()
            params["userMemberId"] = userId
            params["userType"] = userType?.toString()
            val data = getEvaluateDates()
            val flow = api.getDateByExistsData(params as Map<String, String>)
            val body = flow.await()
            val responseBody = body.string()
            val o = JSONObject(responseBody)
            val status = o.getInt("status")
            // The code treats 1000 as the only success status. Any other status logs statusInfo
            // and throws, so nothing below runs and evaluateDates keeps its old value.
            if (status != 1000) {
                LogUtils.e("parseResponseBody", o.getString("statusInfo"))
                throw ServerException(
                    status,
                    o.getString("statusInfo")
                )
            }
            // Parses the same text a second time, now into the typed bean. If data or evaluaDate
            // is missing, evaluateDates is set to null.
            val user = Gson().fromJson<BaseBean<UserDataTimesBean>>(
                responseBody,
                UserDataTimesType().getType()
            )
            // The posted value is the evaluaDate list from inside the BaseBean wrapper.
            data.setValue(user?.data?.evaluaDate)
        }
    }

    /**
     * 根据宝宝id获取有测量记录的日期
     */
    fun loadBabyEvaluateDates(babyId: String?) {
        launch {
            val data = getEvaluateDates()
            val flow = api.getUserBabyDataTimeAll(babyId)
            val body = flow.await()
            val responseBody = body.string()
            val o = JSONObject(responseBody)
            val status = o.getInt("status")
            if (status != 1000) {
                LogUtils.e("parseResponseBody", o.getString("statusInfo"))
                throw ServerException(
                    status,
                    o.getString("statusInfo")
                )
            }
            // Unlike the user variant, this token names BabyDataTimesBean directly with no
            // BaseBean wrapper, and its data field is posted as the date list.
            val user = Gson().fromJson<BabyDataTimesBean>(
                responseBody,
                BabyDataTimesType().getType()
            )
            data.setValue(user?.data)
        }
    }

    /**
     * Follows the same steps as loadBabyEvaluateDates, but asks the pregnant-mother endpoint using
     * the user id and type. The result goes to the same evaluateDates LiveData.
     */
    fun loadBabyDataTimesByUser(
        userId: String?,
        userType: Int?
    ) {
        launch {
            val data = getEvaluateDates()
            val flow = api.getPregnantWomanDayTimeAll(userId, userType)
            val body = flow.await()
            val responseBody = body.string()
            val o = JSONObject(responseBody)
            val status = o.getInt("status")
            if (status != 1000) {
                LogUtils.e("parseResponseBody", o.getString("statusInfo"))
                throw ServerException(
                    status,
                    o.getString("statusInfo")
                )
            }
            val user = Gson().fromJson<BabyDataTimesBean>(
                responseBody,
                BabyDataTimesByUserType().type
            )
            data.setValue(user?.data)
        }
    }

    /**
     * 获取用户历史记录
     *
     * @param map
     */
    fun loadUserHistory(
        map: HashMap<String, String>,
        compare: Boolean = true,
        lastItem: MultiItemEntity?
    ) {
        // Builds rows from one page of body evaluations. Each record gets weight and fat strings
        // in the current unit, plus showTime and titleTime taken from createTime. A
        // UserHistoryTimeBean header goes before a record when its day differs from the row before
        // it. loadBabyHistory passes its showProgress argument in the false slot.
        launch({
            val flow = api.getSingleEvaluaByUmId(map)
            val body = flow.await()
            val responseBody = body.string()
            val jsonObject = JSONObject(responseBody)
            val status = jsonObject.getInt("status")
            if (status != 1000) {
                LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                throw ServerException(
                    status,
                    jsonObject.getString("statusInfo")
                )
            }
            // Typed parse of the same text. If data or dataList is null, the block ends without
            // posting anything.
            val baseBean = Gson().fromJson<BaseBean<UserListDataBean>>(
                responseBody,
                UserListType().type
            )
            val listDataBean = baseBean?.data
            val dataList = listDataBean?.dataList
            if (null != dataList) {
                val arrayList = ArrayList<MultiItemEntity>()
                // The converter and its unit symbol are fetched once per page and applied to every
                // row.
                val instance = UnitConverter.getInstance(AppUtils.getContext())
                val unitSymbol = instance.getUnitSymbol()
                for (onesBean in dataList) {
                    onesBean.unitWeightStr = unitSymbol
                    // Each record's data field is itself JSON text, so it is parsed with fastjson
                    // to read weight and fatWeight.
                    val parseObject = JSON.parseObject(onesBean.data)
                    //体重值
                    val weightValue = parseObject.getFloat("weight")
                    //脂肪重量值
                    val fatValue = parseObject.getFloat("fatWeight")
                    var titleTime = ""
                    // A fat weight of exactly zero is shown as -- with an empty unit, instead of a
                    // converted zero.
                    if (fatValue == 0F) {
                        onesBean.fatStr = "--"
                        onesBean.unitFatStr = ""
                    } else {
                        onesBean.fatStr = instance.formatValueScaled(
                            fatValue,
                            onesBean.deviceType,
                            2
                        )
                        onesBean.unitFatStr = unitSymbol
                    }
                    // The weight is formatted to scale 2 using the record's own deviceType.
                    onesBean.weightStr = instance.formatValueScaled(
                        weightValue,
                        onesBean.deviceType,
                        2
                    )
                    // Kept as text because it is compared with the year substring of createTime.
                    val currentYear = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR)
                        .toString()
                    val createTime = onesBean.createTime
                    // The substring positions assume yyyy-MM-dd HH:mm:ss. A createTime of 11
                    // characters or fewer leaves titleTime empty and does not set showTime or
                    // titleTime on the bean.
                    if (createTime.length > 11) {
                        val strYear = createTime.substring(0, 4)
                        var strMonth = createTime.substring(5, 7)
                        // Only the month loses its leading zero; the day keeps it, so month 07
                        // becomes 7 while day 05 stays 05.
                        if (strMonth.startsWith("0")) {
                            strMonth = strMonth.substring(1, strMonth.length)
                        }
                        val strDay = createTime.substring(8, 10)
                        // Drops the seconds: a time part of 08:30:15 gives 08:30.
                        val strTime = createTime.substring(11, createTime.length - 3)
                        // Records from the current year leave the year out of the title; older
                        // ones start with the year and 年.
                        if (strYear == currentYear) {
                            titleTime = strMonth + "月" + strDay
                        } else {
                            titleTime = strYear + "年" + strMonth + "月" + strDay
                        }
                        onesBean.showTime = strTime
                        onesBean.titleTime = titleTime
                    }
                    // The header candidate for this record's day. It is added only when the day
                    // differs from the row before it.
                    val userHistoryTimeBean = UserHistoryTimeBean(
                        onesBean.bodyEvaluaId,
                        onesBean.createTime,
                        titleTime,
                        0
                    )
                    // Within a page, the new record is compared with the last row already added.
                    if (arrayList.isNotEmpty()) {
                        val preBean = arrayList[arrayList.size - 1]
                        if (preBean is UserHistoryItemBean) {
                            val preBeanUserHistoryItemBean: UserHistoryItemBean = preBean
                            if (preBeanUserHistoryItemBean.titleTime != userHistoryTimeBean.titleTime) {
                                arrayList.add(userHistoryTimeBean)
                            }
                        } else if (preBean is UserHistoryTimeBean) {
                            val preBeanUserHistoryTimeBean: UserHistoryTimeBean = preBean
                            if (preBeanUserHistoryTimeBean.createTime != userHistoryTimeBean.titleTime) {
                                arrayList.add(userHistoryTimeBean)
                            }
                        }
                    } else {
                        // For the first row of a page, the comparison is with lastItem, the
                        // previous page's last row, so a day split across pages keeps one header.
                        // A lastItem of any other type adds no header, and a null lastItem (the
                        // first page) always adds one.
                        if (null != lastItem) {
                            if (lastItem is UserHistoryItemBean) {
                                val preBeanUserHistoryItemBean: UserHistoryItemBean = lastItem
                                if (preBeanUserHistoryItemBean.titleTime != userHistoryTimeBean.titleTime) {
                                    arrayList.add(userHistoryTimeBean)
                                }
                            } else if (lastItem is UserHistoryTimeBean) {
                                val preBeanUserHistoryTimeBean: UserHistoryTimeBean = lastItem
                                if (preBeanUserHistoryTimeBean.titleTime != userHistoryTimeBean.titleTime) {
                                    arrayList.add(userHistoryTimeBean)
                                }
                            }
                        } else {
                            arrayList.add(userHistoryTimeBean)
                        }
                    }
                    // Every row takes the caller's compare flag and starts unchecked.
                    onesBean.compare = compare
                    onesBean.check = false
                    arrayList.add(onesBean)
                }
                // Replaces historyListData's value with only this page's rows.
                historyListData.value = arrayList
            }
        }, false, serverError)
    }

    fun loadPregnantHistory(
        map: HashMap<String, String>,
        compare: Boolean = true,
        lastItem: MultiItemEntity?,
        prePregnancyData: PregnantWomanWeeksBean?
    ) {
        // Builds pregnancy rows the same way as loadUserHistory, but reads weightNow and bmiNow
        // from the data JSON. It adds a BMI status when a baseline record prePregnancyData is
        // given, and parses dates with SimpleDateFormat instead of substrings.
        launch({
            val flow = api.getUserPregnantWomanDataPage(map)
            val body = flow.await()
            val responseBody = body.string()
            val jsonObject = JSONObject(responseBody)
            val status = jsonObject.getInt("status")
            if (status != 1000) {
                LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                throw ServerException(
                    status,
                    jsonObject.getString("statusInfo")
                )
            }
            val baseBean = Gson().fromJson<BaseBean<PregnantMotherListDataBean>>(
                responseBody,
                PregnantMotherListType().type
            )
            val listDataBean = baseBean?.data
            val dataList = listDataBean?.dataList
            if (null != dataList) {
                val arrayList = ArrayList<MultiItemEntity>()
                val instance = UnitConverter.getInstance(AppUtils.getContext())
                val unitSymbol = instance.getUnitSymbol()
                // createTime comes as "yyyy-MM-dd HH:mm:ss", the pattern of the baseline's
                // createTime string.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                for (onesBean in dataList) {
                    // The weight unit symbol is set on every row; BMI gets no unit.
                    onesBean.unitWeightStr = unitSymbol
                    val parseObject = JSON.parseObject(onesBean.data)
                    //体重值
                    val weightValue = parseObject.getFloat("weightNow")
                    //体重bmi值
                    val bmi = parseObject.getFloat("bmiNow")
                    // bmiStr is the text of roundFloatScaled applied to bmiNow with scale 2.
                    onesBean.bmiStr = instance.roundFloatScaled(bmi, 2).toString()
                    onesBean.weightStr = instance.formatValueScaled(
                        weightValue,
                        onesBean.deviceType,
                        2
                    )
                    // With no baseline, bmiStatus is not set here.
                    if (prePregnancyData != null) {
                        // getDaysBetweenStrings is given the record time first and the baseline
                        // time second.
                        val diffInDays = getDaysBetweenStrings(
                            onesBean.createTime,
                            prePregnancyData.createTime
                        )
                        // The day difference and the baseline day are split into whole weeks and
                        // leftover days, the weeks added to the baseline week. A 10-day gap from a
                        // 12-week, 5-day baseline gives realWeek 14 and realDay 1.
                        val weeks = (diffInDays + prePregnancyData.pregnancyDay) / 7
                        val days = (diffInDays + prePregnancyData.pregnancyDay) % 7
                        val realWeek = weeks + prePregnancyData.pregnancyWeek
                        val realDay = days
                        // getBmiStandard chooses a standard from the baseline BMI. Its status
                        // check gets the derived week and day, plus the weight change: record
                        // weight minus baseline weight.
                        onesBean.bmiStatus =
                            getBmiStandard(prePregnancyData.bmi).getStatus(
                                realWeek,
                                realDay,
                                weightValue - prePregnancyData.weight
                            )
                    }
                    // An Int here, compared with the Calendar year parsed below.
                    val currentYear = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR)
                    val titleTime: String
                    // A fresh Calendar in the default locale and time zone holds each parsed
                    // createTime.
                    val calendar = Calendar.getInstance()
                    // A createTime not in the pattern throws and abandons the whole page.
                    calendar.time = format.parse(onesBean.createTime)
                    val year = calendar[Calendar.YEAR]
                    val month = calendar[Calendar.MONTH] + 1
                    val day = calendar[Calendar.DAY_OF_MONTH]
                    val hour = calendar[Calendar.HOUR_OF_DAY]
                    val minute = calendar[Calendar.MINUTE]
                    // Hour and minute are zero-padded, so 8:05 becomes 08:05.
                    val showTime = String.format("%02d:%02d", hour, minute)
                    if (year == currentYear) {
                        // Unlike the user and baby lists, these titles end in 日 and have no
                        // leading zeros.
                        titleTime = "${month}月${day}日"
                    } else {
                        titleTime = "${year}年${month}月${day}日"
                    }
                    onesBean.showTime = showTime
                    onesBean.titleTime = titleTime
                    val preUserHistoryTimeBean = PregnantMotherHistoryTimeBean(
                        onesBean.bodyEvaluaId,
                        onesBean.createTime,
                        titleTime,
                        0
                    )
                    // Headers are inserted by the same rule as in loadUserHistory: compare with
                    // the last row added, or with lastItem for the first row of the page.
                    if (arrayList.isNotEmpty()) {
                        val preBean = arrayList[arrayList.size - 1]
                        if (preBean is PregnantMotherItemBean) {
                            val preItemBean: PregnantMotherItemBean = preBean
                            if (preItemBean.titleTime != preUserHistoryTimeBean.titleTime) {
                                arrayList.add(preUserHistoryTimeBean)
                            }
                        } else if (preBean is PregnantMotherHistoryTimeBean) {
                            val preTimeBean: PregnantMotherHistoryTimeBean = preBean
                            if (preTimeBean.createTime != preUserHistoryTimeBean.titleTime) {
                                arrayList.add(preUserHistoryTimeBean)
                            }
                        }
                    } else {
                        if (null != lastItem) {
                            if (lastItem is PregnantMotherItemBean) {
                                val preBeanUserHistoryItemBean: PregnantMotherItemBean = lastItem
                                if (preBeanUserHistoryItemBean.titleTime != preUserHistoryTimeBean.titleTime) {
                                    arrayList.add(preUserHistoryTimeBean)
                                }
                            } else if (lastItem is PregnantMotherHistoryTimeBean) {
                                val preBeanUserHistoryTimeBean: PregnantMotherHistoryTimeBean =
                                    lastItem
                                if (preBeanUserHistoryTimeBean.titleTime != preUserHistoryTimeBean.titleTime) {
                                    arrayList.add(preUserHistoryTimeBean)
                                }
                            }
                        } else {
                            arrayList.add(preUserHistoryTimeBean)
                        }
                    }
                    onesBean.compare = compare
                    onesBean.check = false
                    arrayList.add(onesBean)
                }
                // Shares historyListData with loadUserHistory, replacing whatever page it held.
                historyListData.value = arrayList
            }
        }, false, serverError)
    }

    /**
     * Deletes one baby record. If the returned DeleteStatus reports deleteSuccess, the requested
     * id is posted to deletedId; a false or missing flag posts nothing.
     */
    fun deleteBabyHistory(id: Long) {
        launchWithLoading {
            val flow = api.deleteUserBabyDataById(id)
            val body = flow.await()
            val responseBody = body.string()
            val jsonObject = JSONObject(responseBody)
            val status = jsonObject.getInt("status")
            if (status != 1000) {
                LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                throw ServerException(
                    status,
                    jsonObject.getString("statusInfo")
                )
            }
            val baseBean = Gson().fromJson<BaseBean<DeleteStatus>>(
                responseBody,
                BabyDeleteStatusType().type
            )
            val data = baseBean?.data
            if (data?.deleteSuccess == true) {
                deletedId.setValue(id)
            }
        }
    }

    /**
     * Same flow as deleteBabyHistory, for a body evaluation record, checking deleteSuccess through
     * UserDeleteStatusType.
     */
    fun deleteUserHistory(id: Long) {
        launchWithLoading {
            val flow = api.deleteEvaluaByEId(id)
            val body = flow.await()
            val responseBody = body.string()
            val jsonObject = JSONObject(responseBody)
            val status = jsonObject.getInt("status")
            if (status != 1000) {
                LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                throw ServerException(
                    status,
                    jsonObject.getString("statusInfo")
                )
            }
            val baseBean = Gson().fromJson<BaseBean<DeleteStatus>>(
                responseBody,
                UserDeleteStatusType().type
            )
            val data = baseBean?.data
            if (data?.deleteSuccess == true) {
                deletedId.setValue(id)
            }
        }
    }

    /**
     * Deleting a pregnancy record answers with DelFlag, and only a delFlag of true posts the id.
     */
    fun deleteRecordByFlag(id: Long) {
        launchWithLoading {
            val flow = api.deleteUserPregnantWomanDataById(id)
            val body = flow.await()
            val responseBody = body.string()
            val jsonObject = JSONObject(responseBody)
            val status = jsonObject.getInt("status")
            if (status != 1000) {
                LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                throw ServerException(
                    status,
                    jsonObject.getString("statusInfo")
                )
            }
            val baseBean = Gson().fromJson<BaseBean<DelFlag>>(
                responseBody,
                DelFlagType().type
            )
            val data = baseBean?.data
            if (data?.delFlag == true) {
                deletedId.setValue(id)
            }
        }
    }

    /**
     * 获取宝宝历史记录
     *
     * @param babyId
     * @param pageNum
     * @param pageSize
     */
    fun loadBabyHistory(
        babyId: String?,
        pageNum: Int, pageSize: Int = 10,
        queryDate: String?, showProgress: Boolean = false,
        lastItem: MultiItemEntity?
    ) {
        // Builds the baby history list. Each record's data JSON becomes BabyLastDetailData, with
        // five weights converted to the stored unit, a time and title from recordTime, and an age
        // text. A BabyHistoryTimeBean header is added when the day changes. Unlike the other two
        // loaders, the showProgress argument is passed on to launch.
        launch({
            val flow =
                if (EmptyUtils.isEmpty(queryDate)) {
                    api.getUserBabyDataPage(
                        babyId, pageNum, pageSize
                    )
                } else {
                    api.getUserBabyDataPageByTime(
                        babyId, pageNum, pageSize, queryDate + " 0",
                        "$queryDate 23"
                    )
                }
            val body = flow.await()
            val responseBody = body.string()
            val jsonObject = JSONObject(responseBody)
            val status = jsonObject.getInt("status")
            if (status != 1000) {
                LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                throw ServerException(
                    status,
                    jsonObject.getString("statusInfo")
                )
            }
            val baseBean = Gson().fromJson<BaseBean<BabyListData>>(
                responseBody,
                BabyListType().type
            )
            val babyListData = baseBean?.data
            val dataList = babyListData?.dataList
            if (null != dataList) {
                val arrayList = ArrayList<MultiItemEntity>()
                // Reads the unit flag once and uses the static converter calls with it, instead of
                // a converter instance.
                val unitFlag = UnitConverter.readUnitFlag(AppUtils.getContext())
                val unitSymbolFor = UnitConverter.getUnitSymbolFor(unitFlag)
                for (onesBean in dataList) {
                    // Parses the record's data text with Gson into BabyLastDetailData.
                    val babyLastDetailData =
                        Gson().fromJson(onesBean.data, BabyLastDetailData::class.java)
                    // The measured weight and each of the four reference weights are formatted the
                    // same way: the record's deviceType, scale 2 and the unit flag, with the unit
                    // symbol appended.
                    babyLastDetailData.weightChangeByUnit = UnitConverter.convertToFormatted(
                        babyLastDetailData.weight,
                        onesBean.deviceType,
                        2, unitFlag
                    ) + unitSymbolFor
                    babyLastDetailData.weightDomesticMinus1SDValue =
                        UnitConverter.convertToFormatted(
                            babyLastDetailData.weDoMi1Val,
                            onesBean.deviceType,
                            2, unitFlag
                        ) + unitSymbolFor
                    babyLastDetailData.weightDomesticPlus1SDValue = UnitConverter.convertToFormatted(
                        babyLastDetailData.weDoPl1Val,
                        onesBean.deviceType,
                        2, unitFlag
                    ) + unitSymbolFor
                    babyLastDetailData.weightInternationalMinus1SDValue =
                        UnitConverter.convertToFormatted(
                            babyLastDetailData.weInMi1Val,
                            onesBean.deviceType,
                            2, unitFlag
                        ) + unitSymbolFor
                    babyLastDetailData.weightInternationalPlus1SDValue =
                        UnitConverter.convertToFormatted(
                            babyLastDetailData.weInPl1Val,
                            onesBean.deviceType,
                            2, unitFlag
                        ) + unitSymbolFor

                    val currentYear = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR)
                    // Dates for the title come from recordTime, while the header bean is given
                    // recordDate.
                    val recordDate = onesBean.recordTime
                    var titleTime = ""
                    // Uses the same substring positions as loadUserHistory, but the clock time is
                    // stored in babyLastDetailData.time.
                    if (recordDate.length > 11) {
                        val strYear = recordDate.substring(0, 4)
                        var strMonth = recordDate.substring(5, 7)
                        if (strMonth.startsWith("0")) {
                            strMonth = strMonth.substring(1, strMonth.length)
                        }
                        val strDay = recordDate.substring(8, 10)
                        val strTime = recordDate.substring(11, recordDate.length - 3)
                        // currentYear is an Int here, so it is turned into text before the
                        // comparison.
                        if (strYear == currentYear.toString()) {
                            titleTime = strMonth + "月" + strDay
                        } else {
                            titleTime = strYear + "年" + strMonth + "月" + strDay
                        }
                        babyLastDetailData.time = strTime
                        onesBean.titleTime = titleTime
                    }
                    // Attached only after time is set, so each row carries its formatted detail.
                    onesBean.babyLastDetailData = babyLastDetailData
                    // Only nonzero parts appear: year 1, month 2, day 0 gives 1岁2个月, and all zeros
                    // leave the text empty.
                    var ageValue = ""
                    if (babyLastDetailData.year > 0) {
                        ageValue = babyLastDetailData.year.toString() + "岁"
                    }
                    if (babyLastDetailData.month > 0) {
                        ageValue = ageValue + babyLastDetailData.month + "个月"
                    }
                    if (babyLastDetailData.day > 0) {
                        ageValue = ageValue + babyLastDetailData.day + "天"
                    }

                    // The header carries the age text along with the day title.
                    val babyHistoryTimeBean = BabyHistoryTimeBean(
                        onesBean.id,
                        onesBean.recordDate, titleTime, ageValue, 0
                    )
                    // Headers are inserted by the same rules as in loadUserHistory, here comparing
                    // titleTime in both branches.
                    if (arrayList.isNotEmpty()) {
                        val preBean = arrayList[arrayList.size - 1]
                        if (preBean is BabyLastDataBean) {
                            val preBeanUserHistoryItemBean: BabyLastDataBean = preBean
                            if (preBeanUserHistoryItemBean.titleTime != babyHistoryTimeBean.titleTime) {
                                arrayList.add(babyHistoryTimeBean)
                            }
                        } else if (preBean is BabyHistoryTimeBean) {
                            val preBeanUserHistoryTimeBean: BabyHistoryTimeBean = preBean
                            if (preBeanUserHistoryTimeBean.titleTime != babyHistoryTimeBean.titleTime) {
                                arrayList.add(babyHistoryTimeBean)
                            }
                        }
                    } else {
                        if (null != lastItem) {
                            if (lastItem is BabyLastDataBean) {
                                val preBeanUserHistoryItemBean: BabyLastDataBean = lastItem
                                if (preBeanUserHistoryItemBean.titleTime != babyHistoryTimeBean.titleTime) {
                                    arrayList.add(babyHistoryTimeBean)
                                }
                            } else if (lastItem is BabyHistoryTimeBean) {
                                val preBeanUserHistoryTimeBean: BabyHistoryTimeBean = lastItem
                                if (preBeanUserHistoryTimeBean.titleTime != babyHistoryTimeBean.titleTime) {
                                    arrayList.add(babyHistoryTimeBean)
                                }
                            }
                        } else {
                            arrayList.add(babyHistoryTimeBean)
                        }
                    }
                    // Every record row gets itemType 1 before it is added.
                    onesBean.itemType = 1
                    arrayList.add(onesBean)
                }
                // Replaces babyHistoryData's value with only this page's rows.
                babyHistoryData.value = arrayList
            }
        }, showProgress, serverError)
    }
}
