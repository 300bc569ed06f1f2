/*
 * Runs member requests for a weight-scale backend: listing members, loading one, deleting one, and
 * saving or updating one with an optional new head image. Each request runs inside BaseViewModel's
 * launchWithFailure and reads the raw response body as a string. It parses the JSON once to check
 * that "status" is 1000, and only then decodes the full BaseBean with Gson through one of the
 * nested TypeToken classes. The decoded data is set on the matching LiveData. Any other status is
 * logged and thrown as a ServerException, which is left to launchWithFailure, the call that is
 * handed the error LiveData. The two save paths first upload the image when the Uri yields a
 * request body, write the returned URL into the member, and then send the member as JSON.
 */
package com.sl.module_weight.viewModel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_weight.bean.ImageUrlListBean
import com.sl.module_weight.bean.UpdateMember
import com.sl.module_weight.bean.UserMemberInfo
import com.sl.module_weight.bean.WeightMemberBean
import com.sl.module_weight.bean.WeightMembersBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.HealthApi
import com.dralerex.drasalor.android.lib_common.baseKt.api.RetrofitClient
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class MemberManagerViewModel : BaseViewModel() {
    /**
     * Given to every launchWithFailure call here, so thrown ServerExceptions reach
     * launchWithFailure along with this LiveData.
     */
    val error = MutableLiveData<ServerException>()
    val weightMembers = MutableLiveData<WeightMembersBean>()
    val weightMember = MutableLiveData<WeightMemberBean>()
    /**
     * Filled only by updateMemberWithImage, from the saveHighTMember response.
     */
    val updateMemberResult = MutableLiveData<UpdateMember>()
    /**
     * Filled by requestString with the data string returned by the delete endpoint.
     */
    val stringResult = MutableLiveData<String>()
    /**
     * Filled only by uploadHeadImage, from the updateHighTMember response.
     */
    val uploadUpdateResult = MutableLiveData<UpdateMember>()
    fun requestWeightMembers(
        headers: Map<String, String>,
        maps: Map<String, String>
    ) {
        launchWithFailure({
            // "status" is read with org.json before Gson decodes anything, so a failing response
            // still yields its code and statusInfo. A missing "status" key makes getInt throw a
            // JSONException instead.
            val responseString = api.getHighTMemberByUserId(headers,maps).await().string()
            val jsonObject = JSONObject(responseString)
            val status = jsonObject.getInt("status")
            if (status == 1000){
                // The Gson result is null-checked, so a null decode sets null on the LiveData
                // rather than throwing.
                val fromJson = Gson().fromJson<BaseBean<WeightMembersBean>>(responseString,WeightMembersBaseType().type)
                weightMembers.value = fromJson?.data
            }else{
                val statusInfo = jsonObject.getString("statusInfo")
                LogUtils.e("parseResponseBody",statusInfo)
                // The message joins the code and the text, e.g. status 2001 with statusInfo "busy"
                // gives "错误代号2001:busy".
                throw ServerException(status,"错误代号$status:$statusInfo")
            }
        },true,error)
    }
    fun requestWeightMember(
        headers: Map<String, String>,
        maps: Map<String, String>
    ) {
        launchWithFailure({
            val responseString = api.getHighTMemberByPk(headers,maps).await().string()
            val jsonObject = JSONObject(responseString)
            val status = jsonObject.getInt("status")
            if (status == 1000){
                val fromJson = Gson().fromJson<BaseBean<WeightMemberBean>>(responseString,
                    WeightMemberBaseType().type)
                weightMember.value = fromJson?.data
            }else{
                val statusInfo = jsonObject.getString("statusInfo")
                LogUtils.e("parseResponseBody",statusInfo)
                throw ServerException(status,"错误代号$status:$statusInfo")
            }
        },true,error)
    }

    /**
     * Despite its name, this method calls the delete-member endpoint and publishes that call's
     * data string.
     */
    fun requestString(
        headers: Map<String, String>,
        maps: Map<String, String>
    ) {
        launchWithFailure({
            val responseString = api.deleteHighTMemberByMemberId(headers,maps).await().string()
            val jsonObject = JSONObject(responseString)
            val status = jsonObject.getInt("status")
            if (status == 1000){
                val fromJson = Gson().fromJson<BaseBean<String>>(responseString,
                    StringBaseType().type)
                stringResult.value = fromJson?.data
            }else{
                val statusInfo = jsonObject.getString("statusInfo")
                LogUtils.e("parseResponseBody",statusInfo)
                throw ServerException(status,"错误代号$status:$statusInfo")
            }
        },true,error)
    }


    /**
     * 更新信息时有更新头像
     */
    fun uploadHeadImage(
        headers: Map<String, String>,
        imgPath: Uri? = null,
        data: UserMemberInfo,
    ){
        launchWithFailure({
            // The Uri is turned into upload parts on the IO dispatcher. A null result skips the
            // upload entirely, and the member is then sent with whatever headImg it already holds.
            val imgRequestBodys = withContext(Dispatchers.IO){
                uriToRequestBody(imgPath)
            }
            if(imgRequestBodys != null){
                val baseUrl = InitHelper.getBaseUrl(AppUtils.getContext())
                // Builds a separate HealthApi service from the base URL on every call, instead of
                // using the shared api used for the member request below.
                val healthApi = RetrofitClient.createService(HealthApi::class.java,true,baseUrl)
                val uploadResult = healthApi.uploadFiles(imgRequestBodys, 0.toString()).await().string()
                val json = JSONObject(uploadResult)
                val status = json.getInt("status")
                if (status == 1000){
                    val imgUrlBaseBean = Gson().fromJson<BaseBean<ImageUrlListBean>>(uploadResult,
                        UploadImageUrlsType().type)
                    // A null body, null data or null list all collapse to a null imgUrl here,
                    // which the emptiness check below catches.
                    val imgUrl = imgUrlBaseBean?.data?.imgUrl
                    //检查图片地址是否为空
                    if (EmptyUtils.isEmpty(imgUrl)){
                        // This failure is reported through the base class's failure LiveData, not
                        // error. The return that follows exits the whole block, so no member
                        // update is sent.
                        failure.value = ServerException("上传失败，请重试")
                        return@launchWithFailure
                    }else{
                        // Only the first returned URL is used. It mutates the caller's
                        // UserMemberInfo, so the caller sees the new headImg even if the update
                        // later fails.
                        data.headImg = imgUrl!![0]
                    }
                }else{
                    val statusInfo = json.getString("statusInfo")
                    LogUtils.e("parseResponseBody",statusInfo)
                    throw ServerException(status,"错误代号$status:$statusInfo")
                }
            }
            // Serialization must come after the headImg assignment above, or the uploaded image
            // URL would not be sent.
            val photoData = Gson().toJson(data)
            val requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), photoData)
            val updateResponse = api.updateHighTMember(requestBody).await().string()
            val updateJson = JSONObject(updateResponse)
            val updateStatus = updateJson.getInt("status")
            if (updateStatus == 1000){
                val updateResult = Gson().fromJson<BaseBean<UpdateMember>>(updateResponse,
                    UploadUpdateMemberType().type)
                uploadUpdateResult.value = updateResult?.data

            }else{
                val statusInfo = updateJson.getString("statusInfo")
                LogUtils.e("parseResponseBody",statusInfo)
                throw ServerException(updateStatus,"错误代号$updateStatus:$statusInfo")
            }
        },true,error)
    }

    /**
     * Follows the same upload-then-send sequence as uploadHeadImage, but sends through
     * saveHighTMember and publishes to updateMemberResult. No headers are taken.
     */
    fun updateMemberWithImage(
        imgPath: Uri? = null,
        data: UserMemberInfo
    ){
        // Logs the Uri before any work runs, including when it is null.
        LogUtils.d("dev","体重秤——>上传图片地址:$imgPath")
        launchWithFailure({
            val imgRequestBodys = withContext(Dispatchers.IO){
                uriToRequestBody(imgPath)
            }
            if(imgRequestBodys != null){
                val baseUrl = InitHelper.getBaseUrl(AppUtils.getContext())
                val healthApi = RetrofitClient.createService(HealthApi::class.java,true,baseUrl)
                val uploadResult = healthApi.uploadFiles(imgRequestBodys, 0.toString()).await().string()
                val json = JSONObject(uploadResult)
                val status = json.getInt("status")
                if (status == 1000){
                    val imgUrlBaseBean = Gson().fromJson<BaseBean<ImageUrlListBean>>(uploadResult,
                        UpdateImageUrlsType().type)
                    val imgUrl = imgUrlBaseBean?.data?.imgUrl
                    //检查图片地址是否为空
                    if (EmptyUtils.isEmpty(imgUrl)){
                        failure.value = ServerException("上传失败，请重试")
                        return@launchWithFailure
                    }else{
                        // The not-null assertion here makes the plain imgUrl[0] on the next line
                        // compile, since imgUrl is smart-cast after it.
                        LogUtils.d("dev","体重秤——>上传图片返回的网络地址:${imgUrl!![0]}")
                        data.headImg = imgUrl[0]
                    }
                }else{
                    val statusInfo = json.getString("statusInfo")
                    LogUtils.e("parseResponseBody",statusInfo)
                    throw ServerException(status,"错误代号$status:$statusInfo")
                }
            }
            val dataString = Gson().toJson(data)
            val requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataString)
            val response = api.saveHighTMember(requestBody).await().string()
            val jsonObject = JSONObject(response)
            val status = jsonObject.getInt("status")
            if (status == 1000){
                val fromJson = Gson().fromJson<BaseBean<UpdateMember>>(response,
                    UpdateMemberResultType().type)
                updateMemberResult.value = fromJson?.data
            }else{
                val statusInfo = jsonObject.getString("statusInfo")
                LogUtils.e("parseResponseBody",statusInfo)
                throw ServerException(status,"错误代号$status:$statusInfo")
            }
        },true,error)
    }

    /**
     * The subclasses keep BaseBean's generic argument at runtime for Gson, which a plain class
     * literal would lose to erasure. Types with the same argument are interchangeable.
     */
    class WeightMembersBaseType : TypeToken<BaseBean<WeightMembersBean>>()
    class WeightMemberBaseType : TypeToken<BaseBean<WeightMemberBean>>()
    class StringBaseType : TypeToken<BaseBean<String>>()
    class UpdateMemberResultType : TypeToken<BaseBean<UpdateMember>>()
    class UploadImageUrlsType : TypeToken<BaseBean<ImageUrlListBean>>()
    class UploadUpdateMemberType : TypeToken<BaseBean<UpdateMember>>()
    class UpdateImageUrlsType : TypeToken<BaseBean<ImageUrlListBean>>()

}
