/*
 * Requests a user's unit, latest readings, pregnancy weeks and records, recommendations and a
 * guest evaluation, and saves or updates records, putting each result in a MutableLiveData field
 * for observers. Every request is awaited and then passed to parseResponseBody. That method throws
 * ServerException for any status other than 1000; otherwise Gson builds a BaseBean from the
 * TypeToken subclass it is given. weeksData is shared state: loadWeeksAndRecords and loadWeeksOnly
 * fill it, and loadPregnancyRecords reads it to turn each record's createTime into a pregnancy
 * week and day. The weeks must therefore be set before any records are converted.
 */
package com.sl.module_mother.view.pregnant

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sl.module_mother.bean.ActivityListBean
import com.sl.module_mother.bean.PregnantWomanDataBean
import com.sl.module_mother.bean.PregnantWomanDetailBean
import com.sl.module_mother.bean.PregnantWomanLastItemBean
import com.sl.module_mother.bean.PregnantWomanLastListBean
import com.sl.module_mother.bean.PregnantWomanWeeksBean
import com.sl.module_mother.bean.SaveSuccess
import com.sl.module_mother.bean.UnitBean
import com.dralerex.drasalor.android.lib_common.bean.UpdateSuccessBean
import com.sl.module_mother.bean.VisitorPregnantBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.UploadPage
import com.dralerex.drasalor.android.lib_common.http.ServerException
import okhttp3.ResponseBody
import org.json.JSONObject
import java.lang.reflect.Type
import com.sl.module_mother.widget.getDaysBetweenStrings

class PregnantViewModel : BaseViewModel() {
	/**
	 * Exposed through loading2, whose getter returns this same instance.
	 */
	private val visitorLoading = MutableLiveData<Boolean>()
	val loading2 get() = visitorLoading
	
	val unitData = MutableLiveData<UnitBean>()
	val evaluationData = MutableLiveData<PregnantWomanLastListBean>()
	val evaluationDone = MutableLiveData<Boolean>()
	val saveDone = MutableLiveData<Boolean>()
	val updateDone = MutableLiveData<Boolean>()
	val lastList = MutableLiveData<List<PregnantWomanLastListBean>>()
	/**
	 * Filled by loadWeeksAndRecords and loadWeeksOnly. An id above 0 marks the weeks as known, and
	 * loadPregnancyRecords reads this value to date each record.
	 */
	val weeksData = MutableLiveData<PregnantWomanWeeksBean>()
	/**
	 * Set only by loadWeeks and kept apart from weeksData, so loading it never affects how records
	 * are converted.
	 */
	val weeksRecord = MutableLiveData<PregnantWomanWeeksBean>()
	val pregnancyRecords = MutableLiveData<ArrayList<PregnantWomanDataBean>>()
	val requestError = MutableLiveData<ServerException>()
	/**
	 * The weeks loads report their failures here, but loadPregnancyRecords reports to requestError
	 * even when a weeks load starts it.
	 */
	val weeksError = MutableLiveData<ServerException>()
	val recordSaved = MutableLiveData<Boolean>()
	val recordUpdated = MutableLiveData<Boolean>()
	val lastUserType = MutableLiveData<Int>()
	val activityData = MutableLiveData<ActivityListBean>()
	val selectPage = MutableLiveData<Int?>()
	
	fun loadUnit(userId: String?, userType: Int?) {
		launch({
			unitData.value = parseResponseBody<UnitBean>(
				api.getUnit(userId, userType).await(),
				UnitTypeToken().type
			)?.data
		}, false, requestError)
	}
	
	fun loadUnitAndLastList(userId: String?, userType: Int?) {
		launch({
			unitData.value = parseResponseBody<UnitBean>(
				api.getUnit(userId, userType).await(),
				UnitTypeToken().type
			)?.data
			// Runs after the unit request in the same block, so a ServerException from the unit
			// reply ends the block before the latest list is requested.
			lastList.value = parseResponseBody<List<PregnantWomanLastListBean>>(
				api.getUserPregnantWomanDataLast(userId, userType, UploadPage.PREGNANT.page).await(),
				LastListTypeToken().type
			)?.data
				?.onEach { item ->
					item.itemBean =
						Gson().fromJson(item.data, PregnantWomanLastItemBean::class.java)
				}
		}, false, requestError)
	}
	
	/**
	 * Works like the list half of loadUnitAndLastList, but the caller chooses the UploadPage,
	 * which defaults to PREGNANT.
	 */
	fun loadLastList(
		currentId: String?,
		currentUserType: Int?,
		page: UploadPage = UploadPage.PREGNANT,
	) {
		launch({
			lastList.value = parseResponseBody<List<PregnantWomanLastListBean>>(
				api.getUserPregnantWomanDataLast(currentId, currentUserType, page.page).await(),
				LastListOnlyTypeToken().type
			)?.data
				?.onEach { item ->
					item.itemBean = Gson().fromJson(item.data, PregnantWomanLastItemBean::class.java)
				}
		}, false, requestError)
	}
	
	fun loadWeeks(userId: String?, userType: Int?) {
		launch({
			weeksRecord.value = parseResponseBody<PregnantWomanWeeksBean>(
				api.getUserPregnantWoman(userId, userType).await(),
				WeeksTypeToken().type
			)?.data
		}, false, weeksError)
	}
	
	fun loadWeeksAndRecords(userId: String?, userType: Int?) {
		launch({
			// Weeks already known: only the records need loading
			if (weeksData.value != null && weeksData.value!!.id > 0) {
				// This starts its own launch, and the current block returns without waiting for
				// it.
				loadPregnancyRecords(userId, userType)
				return@launch
			}
			val weeks = parseResponseBody<PregnantWomanWeeksBean>(
				api.getUserPregnantWoman(userId, userType).await(),
				WeeksWithRecordsTypeToken().type
			)?.data
			// A missing weeks value, or one with an id of 0 or less, is still put in weeksData
			// (possibly as null), and no records are requested.
			if (weeks == null || weeks.id <= 0) {
				weeksData.value = weeks
				return@launch
			}
			// weeksData is published before the records, so records observers meet these weeks.
			weeksData.value = weeks
			pregnancyRecords.value = parseResponseBody<ArrayList<PregnantWomanDataBean>>(
				api.getUserPregnantWomanDataAll(userId, userType).await(),
				DataListWithWeeksTypeToken().type
			)?.data?.onEach { record ->
				val dayDiff = getDaysBetweenStrings(record.createTime, weeks.createTime)
				// The day difference is offset by the stored day and then split into whole weeks
				// and leftover days. For example, dayDiff 10, pregnancyDay 3 and pregnancyWeek 12
				// give a sum of 13, which becomes week 13, day 6.
				val sourceWeek = (dayDiff + weeks.pregnancyDay) / 7 + weeks.pregnancyWeek
				val sourceDay = (dayDiff + weeks.pregnancyDay) % 7
				
				// Kotlin's integer division and remainder truncate toward zero. So dayDiff -12
				// with pregnancyDay 3 gives a sum of -9 and day -2, the record is skipped, and it
				// gets no detailBean.
				if (sourceWeek >= 0 && sourceDay >= 0) {
					val pregnantWomanDetailBean =
						Gson().fromJson(record.data, PregnantWomanDetailBean::class.java).apply {
							week = sourceWeek
							day = sourceDay
						}
					record.detailBean = pregnantWomanDetailBean
				}
			}
		}, false, weeksError)
	}
	
	/**
	 * Loads all records and converts each one against the current weeksData. weeksData must be set
	 * first; otherwise no record gets a detailBean.
	 */
	private fun loadPregnancyRecords(
		userId: String?,
		userType: Int?
	) {
		launch({
			pregnancyRecords.value = parseResponseBody<ArrayList<PregnantWomanDataBean>>(
				api.getUserPregnantWomanDataAll(userId, userType).await(),
				DataListTypeToken().type
			)?.data
				?.onEach { record ->
					val weeks = weeksData.value
					if (weeks != null) {
						val dayDiff = getDaysBetweenStrings(record.createTime, weeks.createTime)
						val sourceWeek = (dayDiff + weeks.pregnancyDay) / 7 + weeks.pregnancyWeek
						val sourceDay = (dayDiff + weeks.pregnancyDay) % 7
						
						if (sourceWeek >= 0 && sourceDay >= 0) {
							val pregnantWomanDetailBean =
								Gson().fromJson(record.data, PregnantWomanDetailBean::class.java).apply {
									week = sourceWeek
									day = sourceDay
								}
							record.detailBean = pregnantWomanDetailBean
						}
					}
				}
		}, false, requestError)
	}
	
	fun loadWeeksOnly(userId: String?, userType: Int?) {
		launch({
			// The parsed weeks are set before the id check, so observers see them even when the id
			// is 0 or less.
			weeksData.value = parseResponseBody<PregnantWomanWeeksBean>(
				api.getUserPregnantWoman(userId, userType).await(),
				WeeksOnlyTypeToken().type
			)?.data
			// The trend does not reload once weeks are known, so their records are loaded here.
			if (weeksData.value != null && weeksData.value!!.id > 0) {
				loadPregnancyRecords(userId, userType)
			}
		}, false, weeksError)
	}
	
	fun loadActivity(userId: String?, userType: Int?) {
		launch({
			activityData.value = parseResponseBody<ActivityListBean>(
				api.getRecommend(userId, userType, 2).await(),
				ActivityListTypeToken().type
			)?.data
		}, true, requestError)
	}
	
	fun saveHealthRecord(
		userId: String?,
		userType: Int?,
		height: Int?,
		pregnancyDay: Int,
		pregnancyWeek: Int,
		weight: Float,
	) {
		// Sets recordSaved to the reply's saveSuccess, or to null when the reply has no data.
		launchWithLoading({
			recordSaved.value =
				parseResponseBody<SaveSuccess>(
					api.saveUserPregnantWoman(userId, userType, height, pregnancyDay, pregnancyWeek, weight).await(),
					SaveSuccessTypeToken().type
				)?.data?.saveSuccess
		})
	}
	
	fun updateHealthRecord(
		msgId: Long?,
		userId: String?,
		userType: Int?,
		height: Int?,
		pregnancyDay: Int,
		pregnancyWeek: Int,
		weight: Float,
	) {
		launchWithLoading({
			// Sets recordUpdated to the reply's updateSuccess, or to null when the reply has no
			// data.
			recordUpdated.value =
				parseResponseBody<UpdateSuccessBean>(
					api.updateUserPregnantWoman(msgId, userId, userType, height, pregnancyDay, pregnancyWeek, weight).await(),
					UpdateSuccessTypeToken().type
				)?.data?.updateSuccess
		})
	}
	
	fun loadEvaluation(
		weight: Float,
		weightOld: Float,
		height: Int,
		pregnancyWeek: Int,
		pregnancyDay: Int,
		birthday: Int,
	) {
		launchWithLoading({
			val evaluationBean =
				parseResponseBody<VisitorPregnantBean>(
					api.getGuestEvaluaDataForPregnantWoman(weight, weightOld, height, pregnancyWeek, pregnancyDay, birthday).await(),
					VisitorPregnantTypeToken().type
				)?.data?.evaluaData
			// evaluationDone becomes true only for a non-null bean and is set before
			// evaluationData. evaluationData is set in every case and may be null.
			if (evaluationBean != null) {
				evaluationBean.itemBean =
					Gson().fromJson(evaluationBean.data, PregnantWomanLastItemBean::class.java)
				evaluationDone.value = true
			}
			evaluationData.value = evaluationBean
		})
	}
	
	// Reads the server reply; any status other than 1000 is logged and thrown as ServerException
	private fun <T> parseResponseBody(body: ResponseBody, type: Type): BaseBean<T>? {
		// string() reads the whole body. The same text is parsed once by JSONObject for the status
		// and again by Gson for the result.
		val json = body.string()
		val jsonObject = JSONObject(json)
		val status = jsonObject.getInt("status")
		if (status != 1000) {
			LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
			throw ServerException(status, "错误代号" + status + ":" + jsonObject.getString("statusInfo"))
		}
		// T is not checked against type. The token passed in must describe BaseBean<T>; otherwise
		// a mismatch only shows up where the value is used.
		return Gson().fromJson(json, type)
	}
}
