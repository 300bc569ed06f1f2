/*
 * Declares, as a Retrofit interface, the backend requests the app makes. Each method turns its
 * arguments into a relative path, form fields, query parameters, headers or a raw body, and
 * returns an unstarted Call whose ResponseBody the caller parses itself. Retrofit.create builds
 * the implementation at runtime, and no method holds state. The only ordering rule is per Call:
 * execute or enqueue it once, clone it to retry, and close the ResponseBody after reading it. No
 * path starts with a slash, so every path resolves relative to the base URL given to Retrofit.
 */
package com.dralerex.drasalor.android.lib_common.baseKt.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 网络请求抽象接口
 */
interface HealthApi {

    /**
     * Despite the nullable type, Retrofit throws IllegalArgumentException while building the
     * request if the map is null, or if any key or value inside it is null. An empty map yields an
     * empty form body. updateUser posts to the same path but also sends headers.
     */
    @FormUrlEncoded
    @POST("user/update")
    fun updateUserByFields(@FieldMap hashMap: Map<String, String>?): Call<ResponseBody>


    /**
     * The pathString value replaces {path} as the entire relative path, and a null value makes
     * Retrofit throw when the request is built. Each params value is turned into text and appended
     * as a query pair, so mapOf("page" to 3) adds page=3; a null key or value in the map throws.
     * Being an operator, it can be called as api[path, params].
     */
    @GET("{path}")
    operator fun get(
        @Path("path") pathString: String?,
        @QueryMap params: Map<String, Any>
    ): Call<ResponseBody>


    /**
     * Substitutes the path the same way as get, but writes params into a form-encoded body instead
     * of the URL. For example, mapOf("page" to 1, "size" to 20) sends page=1&size=20. Null map
     * entries throw.
     */
    @FormUrlEncoded
    @POST("{path}")
    fun post(
        @Path("path") pathString: String?,
        @FieldMap params: Map<String, Any>
    ): Call<ResponseBody>


    /**
     * There is no Content-Type annotation, so the body's own media type is sent. The exception is
     * a Content-Type entry in headersMap: Retrofit applies that entry to the body rather than
     * adding a second header.
     */
    @POST("system/check")
    fun geek_system_check(
        @HeaderMap headersMap: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>


    @POST("activity/getSplashActivityAnother")
    @FormUrlEncoded
    fun getSplashActivityAnother(
        @HeaderMap headersMap: Map<String, String>,
        @FieldMap params: Map<String, String>
    ): Call<ResponseBody>


    /**
     * Query values are URL-encoded into the address. An empty query map sends the request with no
     * query string.
     */
    @GET("EEUser/getDeviceInfo")
    fun getUserDeviceInfo(
        @HeaderMap headersMap: Map<String, String>,
        @QueryMap hashMap: Map<String, String>
    ): Call<ResponseBody>

    // 八电极秤配网：秤连服务器所需参数、秤是否在线、保存秤连上的WiFi
    @GET("EEUser/getWifiData")
    fun getWifiData(@HeaderMap headers: Map<String, String>, @QueryMap maps: Map<String, String>): Call<ResponseBody>

    /**
     * Takes headers and query parameters of the same shape as getWifiData.
     */
    @GET("EEUser/getWifiMessage")
    fun getWifiMessage(@HeaderMap headers: Map<String, String>, @QueryMap maps: Map<String, String>): Call<ResponseBody>

    /**
     * Despite the get name, this calls EEUser/saveWifi, and as a GET, so the WiFi details to store
     * travel URL-encoded in the query string rather than in a body.
     */
    @GET("EEUser/saveWifi")
    fun getWifiResult(@HeaderMap headers: Map<String, String>, @QueryMap maps: Map<String, String>): Call<ResponseBody>


    /**
     * Sends only the given headers; there are no query parameters and no body.
     */
    @GET("article/appReview")
    fun getArticleAppReview(@HeaderMap headersMap: Map<String, String>): Call<ResponseBody>


    /**
     * A null mobilePhone makes Retrofit leave the field out, so the form body is empty.
     */
    @FormUrlEncoded
    @POST("user/checkMobilePhone")
    fun checkMobilePhone(@Field("mobilePhone") mobilePhone: String?): Call<ResponseBody>


    /**
     * Each Int is sent through its text form, so userType 2 becomes userType=2. A null argument
     * drops only its own field; the other field is still sent.
     */
    @FormUrlEncoded
    @POST("evaluateUnit/getUnit")
    fun getUnit(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>


    /**
     * 上传文件：表单字段名为 files，文件名固定为 image.jpg
     */
    @Multipart
    @POST("system/uploadFiles")
    fun uploadFiles(
        @Part("files\"; filename=\"image.jpg") body: RequestBody?,
        @Query("fileType") fileType: String?
    ): Call<ResponseBody>


    /**
     * unit is a non-null Int and is always sent. Fields follow parameter order, and nulls are
     * dropped, so unit=1, userId="7", userType=null produces unit=1&userId=7.
     */
    @FormUrlEncoded
    @POST("evaluateUnit/updateUnit")
    fun updateUnit(
        @Field("unit") unit: Int,
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>


    /**
     * The userId parameter goes out under the form name id. Only the annotation value decides the
     * wire name, so renaming the parameter changes nothing the server sees.
     */
    @FormUrlEncoded
    @POST("evalua/getUserPage")
    fun getUserPage(
        @Field("id") userId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>


    /**
     * babyId is the only field, so a null babyId posts an empty form body.
     */
    @POST("userMember/getUserBabyDataAll")
    @FormUrlEncoded
    fun getUserBabyDataAll(
        @Field("babyId") babyId: String?
    ): Call<ResponseBody>

    /**
     * Takes the same single babyId field as getUserBabyDataAll, sent to the time-based path.
     */
    @POST("userMember/getUserBabyDataTimeAll")
    @FormUrlEncoded
    fun getUserBabyDataTimeAll(
        @Field("babyId") babyId: String?
    ): Call<ResponseBody>


    /**
     * The parameter named id is sent as the userId field.
     */
    @POST("userMember/getUserPregnantWomanDataAll")
    @FormUrlEncoded
    fun getUserPregnantWomanDataAll(
        @Field("userId") id: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * userMemberId is sent as the userId field, not under a member-specific name.
     */
    @POST("userMember/getPregnantWomanDayTimeAll")
    @FormUrlEncoded
    fun getPregnantWomanDayTimeAll(
        @Field("userId") userMemberId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>


    /**
     * If language is null, only type is posted; if both are null, the body is empty.
     */
    @POST("drysaltery/getCommonBanner")
    @FormUrlEncoded
    fun getCommonBanner(
        @Field("type") type: String?,
        @Field("language") language: String?
    ): Call<ResponseBody>


    /**
     * Posts to the same path as updateUserByFields, but with headers. The map here is non-null in
     * Kotlin, so the null-map failure cannot occur at this call site, though null values inside
     * the map still throw.
     */
    @POST("user/update")
    @FormUrlEncoded
    fun updateUser(
        @HeaderMap headersMap: Map<String, String>,
        @FieldMap hashMap: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Combines a header map with individually named form fields. Null userId or userType drops
     * only that field.
     */
    @FormUrlEncoded
    @POST("user/getDeviceForMaster")
    fun getDeviceForMaster(
        @HeaderMap headersMap: Map<String, String>,
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    @POST("user/findUserDevices")
    @FormUrlEncoded
    fun findUserDevices(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * The map is nullable in Kotlin, but passing null throws when the request is built rather than
     * sending an empty form.
     */
    @POST("evalua/getDateByExistsData")
    @FormUrlEncoded
    fun getDateByExistsData(@FieldMap hashMap: Map<String, String>?): Call<ResponseBody>

    /**
     * Follows the same null-map rule as getDateByExistsData: the map itself and every entry in it
     * must be non-null.
     */
    @FormUrlEncoded
    @POST("userMember/getUserPregnantWomanDataPage")
    fun getUserPregnantWomanDataPage(@FieldMap maps: Map<String, String>?): Call<ResponseBody>

    /**
     * limitBottom is sent under the form name page, so callers must pass the value the server
     * expects for page.
     */
    @FormUrlEncoded
    @POST("evalua/getLastMore")
    fun getLastMore(
        @Field("id") id: String?,
        @Field("userType") userType: Int?,
        @Field("page") limitBottom: Int?
    ): Call<ResponseBody>

    /**
     * Headers and query pairs are sent as given; values are only URL-encoded, never reformatted.
     */
    @GET("system/getAppVersion")
    fun getAppVersion(
        @HeaderMap headersMap: Map<String, String>,
        @QueryMap hashMap: Map<String, String>
    ): Call<ResponseBody>

    @GET("user/getUnionMessage")
    fun getUnionMessage(
        @HeaderMap headersMap: Map<String, String>,
        @QueryMap map: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Carries a deletion in a GET request, so every identifying value must go in the query map.
     */
    @GET("EEEvalua/delUserOperation")
    fun deleteUserOperation(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST("highT/updateMember")
    fun updateHighTMember(@Body body: RequestBody): Call<ResponseBody>

    /**
     * startDate and endDate are forwarded exactly as the caller formatted them. Either one may be
     * null, in which case that field is omitted.
     */
    @FormUrlEncoded
    @POST("rope/movementTrendDays")
    fun getMovementTrendDays(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?,
        @Field("startDate") startDate: String?,
        @Field("endDate") endDate: String?
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("user/changeMobilePhone")
    fun changeMobilePhone(
        @Field("oldAccount") oldAccount: String?,
        @Field("newAccount") newAccount: String?,
        @Field("smsCode") smsCode: String?
    ): Call<ResponseBody>

    /**
     * Field names must match the server exactly, including the mixed casing of
     * bodyFatClassiFication. A null deviceUUID drops only that field.
     */
    @FormUrlEncoded
    @POST("user/bindDeviceForMaster")
    fun bindDeviceForMaster(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?,
        @Field("deviceType") deviceType: Int?,
        @Field("deviceUUID") deviceUUID: String?,
        @Field("bodyFatClassiFication") bodyFatClassiFication: String?
    ): Call<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST("highT/registProduct")
    fun registerHighTProduct(@Body body: RequestBody): Call<ResponseBody>

    @FormUrlEncoded
    @POST("message/getCurrMessageState")
    fun getCurrMessageState(@Field("userId") userId: String?): Call<ResponseBody>

    @GET("userMember/deleteBaby")
    fun deleteBaby(
        @HeaderMap map: Map<String, String>,
        @Query("userMemberId") userMemberId: Long?,
        @Query("babyId") babyId: Long?,
        @Query("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * Posts form fields to activity/getRecommend. getRecommendWithHeaders reaches the same path as
     * a GET with query parameters and headers.
     */
    @FormUrlEncoded
    @POST("activity/getRecommend")
    fun getRecommend(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?,
        @Field("activityMode") activityMode: Int?
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("friend/getFriendsWeekMonthShow")
    fun getFriendsWeekMonthShow(@Field("userId") userId: String?): Call<ResponseBody>

    /**
     * type is an Int? like userType, and each null value drops its own field.
     */
    @FormUrlEncoded
    @POST("rope/pkLike")
    fun pkLike(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?,
        @Field("pkUserId") pkUserId: String?,
        @Field("type") type: Int?
    ): Call<ResponseBody>

    @GET("EEEvalua/getTrend")
    fun getEeTrend(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    @GET("highT/delDevice")
    fun deleteHighTDevice(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    @POST("sporttest/mainPage/delById")
    fun deleteSportTestById(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>

    @GET("girlCycle/getGirlCycleInfo")
    fun getGirlCycleInfo(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Sends the header map and the JSON body together. The annotated Content-Type overrides the
     * body's media type, even if the header map also supplies one.
     */
    @Headers("Content-Type: application/json")
    @POST("EEEvalua/saveEvalua")
    fun saveEeEvalua(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>

    @GET("EEEvalua/saveEvaluaManul")
    fun saveEeEvaluaManual(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    @GET("EEEvalua/getDayHasEvalua")
    fun getEeDayHasEvalua(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Because a GET has no body, Retrofit sends the annotated Content-Type as an ordinary request
     * header.
     */
    @GET("TY/check")
    @Headers("Content-Type: application/json")
    fun checkTy(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("friendMessage/existsNotReadMessage")
    fun existsNotReadFriendMessage(@Field("userId") userId: String?): Call<ResponseBody>

    /**
     * Uses the same header-plus-JSON-body shape as saveEeEvalua; the annotated content type wins
     * over the body's own type.
     */
    @Headers("Content-Type: application/json")
    @POST("girlCycle/saveGirl")
    fun saveGirlCycle(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>

    @GET("EEEvalua/saveTarget")
    fun saveEeTarget(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("rope/getLastSkip")
    fun getLastSkip(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * weight is a String and is forwarded untouched, so its unit and decimal format are set by the
     * caller.
     */
    @FormUrlEncoded
    @POST("evalua/saveEvaluaDataForPregnantWoman")
    fun saveEvaluaDataForPregnantWoman(
        @Field("id") id: String?,
        @Field("type") type: Int?,
        @Field("userType") userType: Int?,
        @Field("weight") weight: String?
    ): Call<ResponseBody>

    /**
     * Retrofit throws on a null map and on null entries, even though the parameter is declared
     * nullable.
     */
    @FormUrlEncoded
    @POST("evalua/getSingleEvaluaByUmId")
    fun getSingleEvaluaByUmId(@FieldMap maps: Map<String, String>?): Call<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST("EEEvalua/makeSureWeight")
    fun makeSureEeWeight(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>

    /**
     * The Float weight is sent through Kotlin's text form, so 60.5f becomes weight=60.5 and 60f
     * becomes weight=60.0. height, pregnancyDay and pregnancyWeek are sent as plain integers.
     */
    @FormUrlEncoded
    @POST("evalua/saveUserPregnantWoman")
    fun saveUserPregnantWoman(
        @Field("userId") id: String?,
        @Field("userType") userType: Int?,
        @Field("height") height: Int?,
        @Field("pregnancyDay") pregnancyDay: Int?,
        @Field("pregnancyWeek") pregnancyWeek: Int?,
        @Field("weight") weight: Float?
    ): Call<ResponseBody>

    /**
     * list is a single text field that is form-encoded, so JSON characters are escaped; for
     * example, { is sent as %7B.
     */
    @FormUrlEncoded
    @POST("rope/updateRopeSkip")
    fun updateRopeSkip(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?,
        @Field("list") list: String?
    ): Call<ResponseBody>

    /**
     * Takes only a body and no headers, so any authentication data must already be part of the
     * JSON or be added elsewhere.
     */
    @Headers("Content-Type: application/json")
    @POST("EEEvalua/getHistoryPage")
    fun getEeHistoryPage(@Body body: RequestBody): Call<ResponseBody>

    /**
     * Accepts arbitrary field names from the map; which keys the server reads is decided entirely
     * by the caller.
     */
    @FormUrlEncoded
    @POST("userMember/updateUserCoreOrUserMember")
    fun updateUserCoreOrUserMember(@FieldMap maps: Map<String, String>?): Call<ResponseBody>

    @GET("EEEvalua/targetHadPushWindow")
    fun eeTargetHadPushWindow(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("rope/getSkipDataByDay")
    fun getSkipDataByDay(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?,
        @Field("startDate") startDate: String?
    ): Call<ResponseBody>

    /**
     * Carries a deletion in a GET request, with the identifying values in the query map.
     */
    @GET("highT/delHightEvalua")
    fun deleteHighTEvalua(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    @GET("highT/saveOrUpdateHighTUnit")
    fun saveOrUpdateHighTUnit(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Posts a JSON body together with headers; the annotated content type overrides the body's
     * media type.
     */
    @Headers("Content-Type: application/json")
    @POST("EEEvalua/delNotSureWeights")
    fun deleteEeNotSureWeights(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST("highT/getNotSurePage")
    fun getHighTNotSurePage(@Body body: RequestBody): Call<ResponseBody>

    @FormUrlEncoded
    @POST("userMember/updateUserBaby")
    fun updateUserBaby(@FieldMap maps: Map<String, String>?): Call<ResponseBody>

    /**
     * The two evaluation ids are sent as text fields. A null id drops only that field, leaving the
     * other id in place.
     */
    @FormUrlEncoded
    @POST("evaluateContrast/getEvaluateContrastById_3_2_46ForMother")
    fun getEvaluateContrastForMother(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?,
        @Field("leftBodyEvaluaId") leftBodyEvaluaId: String?,
        @Field("rightBodyEvaluaId") rightBodyEvaluaId: String?
    ): Call<ResponseBody>

    /**
     * pageNum and pageSize are non-null Ints and are always sent. babyId may be dropped if null.
     */
    @FormUrlEncoded
    @POST("userMember/getUserBabyDataPage")
    fun getUserBabyDataPage(
        @Field("babyId") babyId: String?,
        @Field("pageNum") pageNum: Int,
        @Field("pageSize") pageSize: Int
    ): Call<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST("highT/discardWeight")
    fun discardHighTWeight(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>

    /**
     * page is optional here; a null page drops that field.
     */
    @FormUrlEncoded
    @POST("userMember/getUserPregnantWomanDataLast")
    fun getUserPregnantWomanDataLast(
        @Field("userId") id: String?,
        @Field("userType") userType: Int?,
        @Field("page") page: Int?
    ): Call<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST("highT/balancePageSelect")
    fun selectHighTBalancePage(@Body body: RequestBody): Call<ResponseBody>

    @GET("highT/getHighLastData")
    fun getHighLastData(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("rope/recordDates")
    fun getRopeRecordDates(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * Reaches the same path as getRecommend, but through GET with query parameters and headers
     * instead of a form body.
     */
    @GET("activity/getRecommend")
    fun getRecommendWithHeaders(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    @GET("highT/getMemberByPK")
    fun getHighTMemberByPk(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Posts a raw body without a content-type annotation, so the RequestBody or a Content-Type
     * entry in headers decides the media type.
     */
    @POST("sporttest/mainPage/getRanking")
    fun getSportTestRanking(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>

    /**
     * Both parameters are non-null, so babyId and page are always posted; babyId is a Long sent as
     * decimal text.
     */
    @FormUrlEncoded
    @POST("userMember/getUserBabyDataLast")
    fun getUserBabyDataLast(
        @Field("babyId") babyId: Long,
        @Field("page") page: Int
    ): Call<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST("girlCycle/saveRecomind")
    fun saveGirlCycleRemind(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>

    /**
     * bodyEvaluaId is an Int? here and is dropped when null. userMemberId goes out under its own
     * name, unlike getOtherEvaluaDetailsForMother, which sends it as userId.
     */
    @FormUrlEncoded
    @POST("evalua/getHealthReportRest_3_2_20ForMother")
    fun getHealthReportRestForMother(
        @Field("bodyEvaluaId") bodyEvaluaId: Int?,
        @Field("userMemberId") userMemberId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * A null babyId empties the form body, since it is the only field.
     */
    @FormUrlEncoded
    @POST("userMember/updateUserBabyChoose")
    fun updateUserBabyChoose(@Field("babyId") babyId: Long?): Call<ResponseBody>

    @GET("messageSwitch/get")
    fun getMessageSwitch(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * The userMemberId parameter is sent under the form name userId.
     */
    @FormUrlEncoded
    @POST("evalua/getOtherEvaluaDetailsForMother")
    fun getOtherEvaluaDetailsForMother(
        @Field("bodyEvaluaId") bodyEvaluaId: Int?,
        @Field("userId") userMemberId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    @GET("highT/checkRegistProd")
    fun checkHighTRegistProd(
        @HeaderMap headers: Map<String, String>,
        @Query("deviceUuid") deviceUuid: String?
    ): Call<ResponseBody>

    /**
     * On this GET, the annotated Content-Type becomes a plain header because there is no body to
     * attach it to.
     */
    @GET("splashAdvertise/check")
    @Headers("Content-Type: application/json")
    fun checkSplashAdvertise(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * msgId is sent as the id field, and the parameter called id is sent as userId. Weight follows
     * Float text form, so 55f becomes weight=55.0.
     */
    @FormUrlEncoded
    @POST("evalua/updateUserPregnantWoman")
    fun updateUserPregnantWoman(
        @Field("id") msgId: Long?,
        @Field("userId") id: String?,
        @Field("userType") userType: Int?,
        @Field("height") height: Int?,
        @Field("pregnancyDay") pregnancyDay: Int?,
        @Field("pregnancyWeek") pregnancyWeek: Int?,
        @Field("weight") weight: Float?
    ): Call<ResponseBody>

    @GET("EEEvalua/getTrendReport")
    fun getEeTrendReport(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    @GET("EEEvalua/saveUnit")
    fun saveEeUnit(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Posts a JSON body together with headers, and the annotated content type takes precedence.
     */
    @Headers("Content-Type: application/json")
    @POST("EEEvalua/saveGuestEvalua")
    fun saveEeGuestEvalua(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("userAdvise/getUnReadFlag")
    fun getAdviseUnReadFlag(@Field("userId") userId: String?): Call<ResponseBody>

    /**
     * Both fields are optional; when both are null, the form body is empty.
     */
    @FormUrlEncoded
    @POST("user/checkWeight")
    fun checkWeight(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    @GET("highT/saveTarget")
    fun saveHighTTarget(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * weight is sent as the caller's string, unconverted; a null id or userType drops that field.
     */
    @FormUrlEncoded
    @POST("evalua/saveEvaluaDataForManual")
    fun saveEvaluaDataForManual(
        @Field("id") id: String?,
        @Field("userType") userType: Int?,
        @Field("weight") weight: String?
    ): Call<ResponseBody>

    /**
     * userId is an Int? here, so it is posted as an integer's text form, and a null value drops
     * it.
     */
    @FormUrlEncoded
    @POST("userMember/getByUserId")
    fun getUserMemberByUserId(@Field("userId") userId: Int?): Call<ResponseBody>

    @GET("highT/getEvaluaTrend")
    fun getHighTEvaluaTrend(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Every parameter is non-null and always posted. Floats use Kotlin text form, so weight 58f
     * and weightOld 55.5f become weight=58.0 and weightOld=55.5.
     */
    @FormUrlEncoded
    @POST("evalua/getGuestEvaluaDataForPregnantWoman")
    fun getGuestEvaluaDataForPregnantWoman(
        @Field("weight") weight: Float,
        @Field("weightOld") weightOld: Float,
        @Field("height") height: Int,
        @Field("pregnancyWeek") pregnancyWeek: Int,
        @Field("pregnancyDay") pregnancyDay: Int,
        @Field("birthDay") birthDay: Int
    ): Call<ResponseBody>

    @GET("highT/delHighBalance")
    fun deleteHighBalance(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * The dates go out unchanged as text; a null endDate sends only the start date along with the
     * id and userType.
     */
    @FormUrlEncoded
    @POST("evalua/getDayTrendByDate")
    fun getDayTrendByDate(
        @Field("id") id: String?,
        @Field("userType") userType: Int?,
        @Field("startDate") startDate: String?,
        @Field("endDate") endDate: String?
    ): Call<ResponseBody>

    /**
     * bodyEvaluaId is a non-null Long, so the field is always present.
     */
    @FormUrlEncoded
    @POST("evalua/delEvaluaByEId")
    fun deleteEvaluaByEId(@Field("bodyEvaluaId") bodyEvaluaId: Long): Call<ResponseBody>

    @GET("highT/saveBalance")
    fun saveHighTBalance(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST("EEEvalua/getNotSurePage")
    fun getEeNotSurePage(@Body body: RequestBody): Call<ResponseBody>

    /**
     * The parameter named id is sent as the userId field.
     */
    @FormUrlEncoded
    @POST("userMember/getUserPregnantWoman")
    fun getUserPregnantWoman(
        @Field("userId") id: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * recordDate is passed through as the caller formatted it.
     */
    @FormUrlEncoded
    @POST("evalua/getByDate")
    fun getEvaluaByDate(
        @Field("id") id: String?,
        @Field("userType") userType: Int?,
        @Field("recordDate") recordDate: String?
    ): Call<ResponseBody>

    @GET("highT/getMemberByUserId")
    fun getHighTMemberByUserId(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Combines headers with a single language field; a null language posts an empty form.
     */
    @FormUrlEncoded
    @POST("product/listMethodNew")
    fun listProductMethodNew(
        @HeaderMap headers: Map<String, String>,
        @Field("language") language: String?
    ): Call<ResponseBody>

    /**
     * ropeId is an Int? and ropeType is a String?; each is dropped when null.
     */
    @FormUrlEncoded
    @POST("rope/delectMovement")
    fun deleteMovement(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?,
        @Field("ropeId") ropeId: Int?,
        @Field("ropeType") ropeType: String?
    ): Call<ResponseBody>

    /**
     * Posts whatever fields the map holds; a null map or null entries make Retrofit throw.
     */
    @FormUrlEncoded
    @POST("evalua/saveEvaluaDataForBabyHeightAndPerimeterAndWeight")
    fun saveEvaluaDataForBaby(@FieldMap maps: Map<String, String>?): Call<ResponseBody>

    @GET("highT/formatDevice")
    fun formatHighTDevice(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    @GET("EEUser/checkActive")
    fun checkEeUserActive(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * startDate alone bounds the request; there is no end date field.
     */
    @FormUrlEncoded
    @POST("rope/movementAnylyz")
    fun getMovementAnalysis(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?,
        @Field("startDate") startDate: String?
    ): Call<ResponseBody>

    @GET("EEEvalua/hadPushNotSureWindow")
    fun eeHadPushNotSureWindow(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    @GET("highT/targetHadPushWindow")
    fun highTTargetHadPushWindow(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    @GET("highT/delMemberByMemberId")
    fun deleteHighTMemberByMemberId(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    @GET("highT/getEvaluaDay")
    fun getHighTEvaluaDay(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Sends a JSON body with headers, and the annotated content type overrides the body's own
     * type.
     */
    @Headers("Content-Type: application/json")
    @POST("sporttest/mainPage/getHistory")
    fun getSportTestHistory(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>

    @GET("EEUser/registDevice")
    fun registerEeDevice(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Takes no headers; the annotated Content-Type still replaces the body's media type.
     */
    @Headers("Content-Type: application/json")
    @POST("evalua/getGuestEvaluaDataForMother")
    fun getGuestEvaluaDataForMother(@Body body: RequestBody): Call<ResponseBody>

    @POST("evalua/saveEvaluaDataForMotherAndBabyAsOrdinaryMother")
    fun saveEvaluaDataForMotherAndBaby(@Body requestBody: RequestBody): Call<ResponseBody>

    @GET("rope/otaUpdate")
    fun ropeOtaUpdate(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Sends the JSON body alone; the annotated content type applies regardless of how the body was
     * created.
     */
    @Headers("Content-Type: application/json")
    @POST("stepRecord/save")
    fun saveStepRecord(@Body body: RequestBody): Call<ResponseBody>

    @GET("EEEvalua/getLastEvalua")
    fun getEeLastEvalua(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * The parameter named id is sent as the userId field.
     */
    @FormUrlEncoded
    @POST("userMember/selectUserBaby")
    fun selectUserBaby(
        @Field("userId") id: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    @GET("EEEvalua/checkRegistProd")
    fun checkEeRegistProd(
        @HeaderMap headers: Map<String, String>,
        @Query("deviceUuid") deviceUuid: String?
    ): Call<ResponseBody>

    /**
     * headImgUrl is form-encoded, so characters such as / and : are percent-escaped in the body.
     */
    @FormUrlEncoded
    @POST("rope/setCover")
    fun setRopeCover(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?,
        @Field("headImgUrl") headImgUrl: String?
    ): Call<ResponseBody>

    /**
     * A null id leaves the form body empty.
     */
    @FormUrlEncoded
    @POST("userMember/deleteUserBabyDataById")
    fun deleteUserBabyDataById(@Field("id") id: Long?): Call<ResponseBody>

    /**
     * Only recordDate and headPerimeter can be dropped when null; the other parameters are always
     * sent. Float height 75f becomes height=75.0.
     */
    @FormUrlEncoded
    @POST("evalua/getGuestEvaluaDataForBabyHeightAndPerimeterAndWeight")
    fun getGuestEvaluaDataForBaby(
        @Field("recordDate") recordDate: String?,
        @Field("birthday") birthday: Int,
        @Field("gender") gender: Int,
        @Field("type") type: Int,
        @Field("headPerimeter") headPerimeter: Float?,
        @Field("height") height: Float,
        @Field("weight") weight: Float
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("userMember/update")
    fun updateUserMember(@FieldMap maps: Map<String, String>?): Call<ResponseBody>

    @GET("highT/getTrendReport")
    fun getHighTTrendReport(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * deviceType is an Int? and is omitted when null, like the other fields.
     */
    @FormUrlEncoded
    @POST("user/bindDeviceForUser")
    fun bindDeviceForUser(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?,
        @Field("deviceType") deviceType: Int?
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("rope/ropeSkipDrainage")
    fun getRopeSkipDrainage(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * Sends a JSON body with headers; the annotation sets the content type.
     */
    @Headers("Content-Type: application/json")
    @POST("foodPlan/saveGetFoodPlan")
    fun saveGetFoodPlan(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST("highT/makeSureWeight")
    fun makeSureHighTWeight(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>

    /**
     * The map must be non-null and free of null entries, even though the parameter type is
     * nullable.
     */
    @FormUrlEncoded
    @POST("userMember/save")
    fun saveUserMember(@FieldMap maps: Map<String, String>?): Call<ResponseBody>

    /**
     * deviceUuid goes into the URL as a query parameter while the JSON goes in the body. A null
     * deviceUuid drops the query and still posts the body.
     */
    @Headers("Content-Type: application/json")
    @POST("highT/saveOfflineHighEvalua")
    fun saveOfflineHighEvalua(
        @Query("deviceUuid") deviceUuid: String?,
        @Body body: RequestBody
    ): Call<ResponseBody>

    @GET("highT/hadPushNotSureWindow")
    fun highTHadPushNotSureWindow(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Posts to the same path as getUserBabyDataPage with two extra time fields. If both startTime
     * and endTime are null, the request is identical to getUserBabyDataPage's.
     */
    @FormUrlEncoded
    @POST("userMember/getUserBabyDataPage")
    fun getUserBabyDataPageByTime(
        @Field("babyId") babyId: String?,
        @Field("pageNum") pageNum: Int,
        @Field("pageSize") pageSize: Int,
        @Field("startTime") startTime: String?,
        @Field("endTime") endTime: String?
    ): Call<ResponseBody>

    @GET("EEEvalua/formatDevice")
    fun formatEeDevice(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Takes only a body; the JSON content type is forced by the annotation.
     */
    @Headers("Content-Type: application/json")
    @POST("highT/historyEvalua")
    fun getHighTHistoryEvalua(@Body body: RequestBody): Call<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST("highT/saveOnlineHighEvalua")
    fun saveOnlineHighEvalua(@Body body: RequestBody): Call<ResponseBody>

    /**
     * Carries a deletion in a GET request, with the target id expected in the query map.
     */
    @GET("EEEvalua/delEvaluaById")
    fun deleteEeEvaluaById(
        @HeaderMap headers: Map<String, String>,
        @QueryMap maps: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Sends a JSON body with headers, and the annotated content type overrides the body's.
     */
    @Headers("Content-Type: application/json")
    @POST("EEEvalua/registProduct")
    fun registerEeProduct(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST("highT/saveMember")
    fun saveHighTMember(@Body body: RequestBody): Call<ResponseBody>

    /**
     * Posts whatever fields the map holds; a null map or null entries make Retrofit throw.
     */
    @FormUrlEncoded
    @POST("userMember/saveUserBaby")
    fun saveUserBaby(@FieldMap maps: Map<String, String>?): Call<ResponseBody>

    /**
     * id is a non-null Long, so the field is always posted.
     */
    @FormUrlEncoded
    @POST("userMember/deleteUserPregnantWomanDataById")
    fun deleteUserPregnantWomanDataById(@Field("id") id: Long): Call<ResponseBody>
}
