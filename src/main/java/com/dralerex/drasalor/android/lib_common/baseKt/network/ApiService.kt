/*
 * Declares the HTTP endpoints this app calls, relative to the base URL given to
 * ServiceFactory.createService. Retrofit turns each annotated method into a request, building its
 * form fields, query values or body from the arguments. Every method returns an unexecuted
 * Call<ResponseBody>, so nothing is sent until the call is enqueued (for example through the await
 * extension), and the raw body reaches the caller unparsed. Most methods POST url-encoded forms,
 * either as fixed named fields or as a map the caller builds. uploadFiles sends one multipart part
 * whose name carries quote sequences, so its Content-Disposition reads name="files";
 * filename="image.jpg". The get and post methods take any relative path with encoded = true, so a
 * path such as "evalua/getByDate" keeps its slashes instead of becoming %2F.
 */
package com.dralerex.drasalor.android.lib_common.baseKt.network

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Each method only describes a request, and a single Call object can be executed or enqueued just
 * once, so callers need a fresh Call for each attempt.
 */
interface ApiService {

    @FormUrlEncoded
    @POST("userAdvise/getUnReadFlag")
    fun getUnReadFlag(@Field("userId") userId: String?): Call<ResponseBody>


    /**
     * Each map entry becomes one form pair, with the key and value sent as given. Retrofit rejects
     * a null map, a null key or a null value with IllegalArgumentException when the request is
     * built.
     */
    @FormUrlEncoded
    @POST("userMember/updateUserBaby")
    fun updateUserBaby(@FieldMap maps: Map<String?, String?>?): Call<ResponseBody>

    /**
     * 获取体脂秤用户列表
     */
    @FormUrlEncoded
    @POST("evalua/getUserPage")
    fun getEvaluaUserPage(
        @Field("id") userId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * 获取相关体脂数据
     */
    @FormUrlEncoded
    @POST("evalua/getLastMore")
    fun getLastMoreEvaluation(
        @Field("id") id: String?,
        @Field("userType") userType: Int?,
        @Field("page") page: Int?
    ): Call<ResponseBody>

    /**
     * 根据身体id获取用户健康报告
     */
    @FormUrlEncoded
    @POST("evalua/getHealthReportRest_3_2_20ForMother")
    fun getHealthReportForMother(
        @Field("bodyEvaluaId") bodyEvaluaId: Int?,
        @Field("userMemberId") userMemberId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * 通过leftVO 和Rightvo 获取比较报告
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
     * The form name comes from the annotation, not the Kotlin parameter, so the value passed as
     * userMemberId is sent under the name "userId".
     */
    @FormUrlEncoded
    @POST("evalua/getOtherEvaluaDetailsForMother")
    fun getOtherEvaluaDetailsForMother(
        @Field("bodyEvaluaId") bodyEvaluaId: Int?,
        @Field("userId") userMemberId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * The caller decides every key in the map, so the interface imposes no field names or formats
     * on this request.
     */
    @FormUrlEncoded
    @POST("evalua/getDateByExistsData")
    fun getDateByExistsData(@FieldMap maps: Map<String?, String?>?): Call<ResponseBody>

    /**
     * Both dates are strings sent exactly as passed, so their format is whatever the caller and
     * the server agree on; a null date is left out of the form.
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
     * Three fields, id, userType and recordDate, each dropped from the form when null.
     */
    @FormUrlEncoded
    @POST("evalua/getByDate")
    fun getEvaluaByDate(
        @Field("id") id: String?,
        @Field("userType") userType: Int?,
        @Field("recordDate") recordDate: String?
    ): Call<ResponseBody>

    /**
     * Unlike the nullable ids elsewhere, this Long is non-null, so the field is always present;
     * for example, 42 is sent as bodyEvaluaId=42.
     */
    @FormUrlEncoded
    @POST("evalua/delEvaluaByEId")
    fun deleteEvaluaById(@Field("bodyEvaluaId") bodyEvaluaId: Long): Call<ResponseBody>

    @FormUrlEncoded
    @POST("evalua/getSingleEvaluaByUmId")
    fun getSingleEvaluaByUmId(@FieldMap maps: Map<String?, String?>?): Call<ResponseBody>

    /**
     * 保存用户个人信息（核心用户信息）
     */
    @FormUrlEncoded
    @POST("user/update")
    fun updateUser(@FieldMap maps: Map<String?, String?>?): Call<ResponseBody>

    /**
     * The keys in the map decide what the server updates; this interface passes them through
     * unchanged.
     */
    @FormUrlEncoded
    @POST("userMember/updateUserCoreOrUserMember")
    fun updateUserCoreOrUserMember(@FieldMap maps: Map<String?, String?>?): Call<ResponseBody>

    /**
     * userId is an Int here while most other endpoints take it as a String; either way Retrofit
     * sends the value's toString, so 7 and "7" produce the same form pair.
     */
    @FormUrlEncoded
    @POST("userMember/getByUserId")
    fun getUserMemberByUserId(@Field("userId") userId: Int?): Call<ResponseBody>

    /**
     * The value passed as id is sent under the form name "userId".
     */
    @FormUrlEncoded
    @POST("userMember/selectUserBaby")
    fun selectUserBaby(
        @Field("userId") id: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * The whole body comes from the caller's map, which must contain no null key or value.
     */
    @FormUrlEncoded
    @POST("userMember/save")
    fun saveUserMember(@FieldMap maps: Map<String?, String?>?): Call<ResponseBody>

    /**
     * 保存用户宝宝信息
     */
    @FormUrlEncoded
    @POST("userMember/saveUserBaby")
    fun saveUserBaby(@FieldMap maps: Map<String?, String?>?): Call<ResponseBody>

    /**
     * Uses the same map-based form encoding as saveUserMember, but posts to the update path.
     */
    @FormUrlEncoded
    @POST("userMember/update")
    fun updateUserMember(@FieldMap maps: Map<String?, String?>?): Call<ResponseBody>

    /**
     * 获取用户宝宝数据(时间段内)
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

    /**
     * 获取用户宝宝体重、 数据（按天）
     */
    @FormUrlEncoded
    @POST("userMember/getUserBabyDataTimeAll")
    fun getUserBabyDataTimeAll(@Field("babyId") babyId: String?): Call<ResponseBody>

    /**
     * 根据不同类型获取文件地址
     */
    @Multipart
    @POST("system/uploadFiles")
    fun uploadFiles(
        @Part("files\"; filename=\"image.jpg") requestBody: RequestBody?,
        @Query("fileType") fileType: String?
    ): Call<ResponseBody>

    /**
     * Same field layout as selectUserBaby: the value passed as id is sent as "userId", together
     * with userType.
     */
    @FormUrlEncoded
    @POST("userMember/getUserPregnantWoman")
    fun getUserPregnantWoman(
        @Field("userId") id: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * page is an Int?, so passing null leaves the page field out of the request.
     */
    @FormUrlEncoded
    @POST("userMember/getUserPregnantWomanDataLast")
    fun getUserPregnantWomanDataLast(
        @Field("userId") id: String?,
        @Field("userType") userType: Int?, @Field("page") page: Int?
    ): Call<ResponseBody>

    /**
     * Paging and filter fields all come from the caller's map, not from fixed parameters.
     */
    @FormUrlEncoded
    @POST("userMember/getUserPregnantWomanDataPage")
    fun getUserPregnantWomanDataPage(@FieldMap maps: Map<String?, String?>?): Call<ResponseBody>

    /**
     * Sends only userId and userType, with no page or date fields.
     */
    @FormUrlEncoded
    @POST("userMember/getUserPregnantWomanDataAll")
    fun getUserPregnantWomanDataAll(
        @Field("userId") id: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * 删除孕期日记
     */
    @FormUrlEncoded
    @POST("userMember/deleteUserPregnantWomanDataById")
    fun deleteUserPregnantWomanDataById(@Field("id") id: Long): Call<ResponseBody>

    /**
     * 删除宝宝成长记录
     */
    @FormUrlEncoded
    @POST("userMember/deleteUserBabyDataById")
    fun deleteUserBabyDataById(@Field("id") id: Long?): Call<ResponseBody>

    /**
     * 更新宝宝选中状态
     */
    @FormUrlEncoded
    @POST("userMember/updateUserBabyChoose")
    fun updateUserBabyChoose(@Field("babyId") babyId: Long?): Call<ResponseBody>

    /**
     * 手动添加体脂数据
     */
    @FormUrlEncoded
    @POST("evalua/saveEvaluaDataForManual")
    fun saveEvaluaDataForManual(
        @Field("id") id: String?,
        @Field("userType") userType: Int?,
        @Field("weight") weight: String?
    ): Call<ResponseBody>

    /**
     * 获取用户宝宝天数年月天(从最后一个取值)
     */
    @FormUrlEncoded
    @POST("userMember/getUserBabyDataLast")
    fun getUserBabyDataLast(
        @Field("babyId") babyId: Long,
        @Field("page") page: Int
    ): Call<ResponseBody>

    /**
     * 获取用户宝宝数据（分页）
     */
    @FormUrlEncoded
    @POST("userMember/getUserBabyDataPage")
    fun getUserBabyDataPage(
        @Field("babyId") babyId: String?,
        @Field("pageNum") pageNum: Int,
        @Field("pageSize") pageSize: Int
    ): Call<ResponseBody>

    /**
     * 获取用户宝宝体重、身高数据（全部）
     */
    @FormUrlEncoded
    @POST("userMember/getUserBabyDataAll")
    fun getUserBabyDataAll(@Field("babyId") babyId: String?): Call<ResponseBody>

    /**
     * 获取体脂秤单位
     */
    @FormUrlEncoded
    @POST("evaluateUnit/getUnit")
    fun getUnit(
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * 更新体脂秤单位
     */
    @FormUrlEncoded
    @POST("evaluateUnit/updateUnit")
    fun updateUnit(
        @Field("unit") unit: Int,
        @Field("userId") userId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * 记录宝宝身体基本数据
     */
    @FormUrlEncoded
    @POST("evalua/saveEvaluaDataForBabyHeightAndPerimeterAndWeight")
    fun saveEvaluaDataForBabyMeasures(@FieldMap maps: Map<String?, String?>?): Call<ResponseBody>

    /**
     * 记录孕妈身体基本数据
     */
    @FormUrlEncoded
    @POST("evalua/saveEvaluaDataForPregnantWoman")
    fun saveEvaluaDataForPregnantWoman(
        @Field("id") id: String?, @Field("type") type: Int?,
        @Field("userType") userType: Int?,
        @Field("weight") weight: String?
    ): Call<ResponseBody>

    /**
     * 保存孕妈基本信息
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
     * 记录孕妇是否有时间维度数据
     */
    @FormUrlEncoded
    @POST("userMember/getPregnantWomanDayTimeAll")
    fun getPregnantWomanDayTimeAll(
        @Field("userId") userMemberId: String?,
        @Field("userType") userType: Int?
    ): Call<ResponseBody>

    /**
     * A single userId field; a null value sends a form with no fields.
     */
    @FormUrlEncoded
    @POST("message/getCurrMessageState")
    fun getCurrMessageState(@Field("userId") userId: String?): Call<ResponseBody>

    /**
     * 聊天：存在未读消息
     */
    @FormUrlEncoded
    @POST("friendMessage/existsNotReadMessage")
    fun existsNotReadMessage(@Field("userId") userId: String?): Call<ResponseBody>

    /**
     * Takes the same single userId field as getCurrMessageState, but posts to a different path.
     */
    @FormUrlEncoded
    @POST("friend/getFriendsWeekMonthShow")
    fun getFriendsWeekMonthShow(@Field("userId") userId: String?): Call<ResponseBody>

    /**
     * The body is posted as is, with no form encoding or Gson conversion, so the caller chooses
     * both the bytes and the content type.
     */
    @POST("evalua/saveEvaluaDataForMotherAndBabyAsOrdinaryMother")
    fun saveEvaluaDataForMotherAndBaby(@Body requestBody: RequestBody): Call<ResponseBody>

    /**
     * 全局get请求
     */
    @GET("{path}")
    operator fun get(
        @Path("path", encoded = true) path: String?,
        @QueryMap maps: Map<String, Any>
    ): Call<ResponseBody>

    /**
     * 全局post请求
     */
    @FormUrlEncoded
    @POST("{path}")
    fun post(
        @Path("path", encoded = true) path: String?,
        @FieldMap maps: Map<String, Any>
    ): Call<ResponseBody>


}
