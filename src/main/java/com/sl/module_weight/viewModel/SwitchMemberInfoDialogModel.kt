/*
 * Loads a member list for a user, loads one member's details, and sends a member edit, publishing
 * each result to its own LiveData. Each method runs its request inside launchWithFailure and reads
 * the raw body as a string. It first reads the "status" field with JSONObject. Only status 1000
 * goes on to Gson parsing with a TypeToken subclass. Any other status is logged and thrown as a
 * ServerException. All three methods pass the shared error LiveData as exceptionLiveData;
 * otherwise the methods share only the api and need no call order.
 */
package com.sl.module_weight.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sl.module_weight.bean.UpdateMember
import com.sl.module_weight.bean.UserMemberInfo
import com.sl.module_weight.bean.WeightMemberBean
import com.sl.module_weight.bean.WeightMembersBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class SwitchMemberInfoDialogModel : BaseViewModel() {
     /**
      * One sink for failures of all three requests, so an observer of it cannot tell which call
      * failed.
      */
     val error = MutableLiveData<ServerException>()

    /**
     * Set only by fetchMembers, and only when the status is 1000.
     */
    val members = MutableLiveData<WeightMembersBean>()
    val member = MutableLiveData<WeightMemberBean>()
    val updateResult = MutableLiveData<UpdateMember>()

    /**
     * headers and maps are forwarded unchanged to getHighTMemberByUserId.
     */
    fun fetchMembers(headers: Map<String, String>, maps: Map<String, String>) {
        LogUtils.d("TestInfo","headers:"+maps.toString())
        members.apply {
            launchWithFailure(block = {
                // 调用接口，获取响应体字符串内容
                val responseBodyStr: String = api.getHighTMemberByUserId(headers,maps).await().string()
                //首先判断status
                val jsonObject = JSONObject(responseBodyStr)
                var status = jsonObject.getInt("status")
                if (status == 1000) {
                    try {
                        // The body is parsed a second time here. The TypeToken subclass keeps the
                        // generic argument, so data becomes a WeightMembersBean rather than a
                        // generic map.
                        val bean: BaseBean<WeightMembersBean>? =
                            Gson().fromJson(responseBodyStr,MembersTypeToken().type)
                        // If the response has no data field, observers receive null, not an error.
                        members.value = bean?.data
                    } catch (e: Exception) {
                        throw e
                    }
                }else{
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    // Example: status 2001 with statusInfo "busy" gives the message
                    // "错误代号2001:busy". If statusInfo is absent, getString throws JSONException
                    // before this line runs.
                    throw ServerException(status, "错误代号$status:${jsonObject.getString("statusInfo")}")
                }
            }, isShowProcess = true, exceptionLiveData = error)
        }
    }

    /**
     * Same flow as fetchMembers, but uses getHighTMemberByPk and MemberInfoTypeToken, and
     * publishes to member.
     */
    fun fetchMember(headers: Map<String, String>, maps: Map<String, String>) {
        member.apply {
            launchWithFailure(block = {
                // 调用接口，获取响应体字符串内容
                val responseBodyStr: String = api.getHighTMemberByPk(headers,maps).await().string()
                //首先判断status
                val jsonObject = JSONObject(responseBodyStr)
                var status = jsonObject.getInt("status")
                if (status == 1000) {
                    try {
                        val bean: BaseBean<WeightMemberBean>? =
                            Gson().fromJson(responseBodyStr,MemberInfoTypeToken().type)
                        member.value = bean?.data
                    } catch (e: Exception) {
                        throw e
                    }
                }else{
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(status, "错误代号$status:${jsonObject.getString("statusInfo")}")
                }
            }, isShowProcess = true, exceptionLiveData = error)
        }
    }

    /**
     * Unlike the fetches, this passes no headers map. The whole UserMemberInfo is serialized by
     * Gson into a UTF-8 JSON request body.
     */
    fun updateMember(data: UserMemberInfo){
        updateResult.apply {
            launchWithFailure(block = {
                val jsonStr = Gson().toJson(data)
                val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
                val responseBodyStr: String = api.updateHighTMember(body).await().string()
                val jsonObject = JSONObject(responseBodyStr)
                val status = jsonObject.getInt("status")
                if (status == 1000) {
                    try {
                        val bean: BaseBean<UpdateMember>? =
                            Gson().fromJson(responseBodyStr,UpdateMemberTypeToken().type)
                        // A response with no data field publishes null to updateResult even though
                        // the status was 1000.
                        updateResult.value = bean?.data
                    } catch (e: Exception) {
                        throw e
                    }
                }else{
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    // A status other than 1000 reaches observers only through error; updateResult
                    // keeps its previous value.
                    throw ServerException(status, "错误代号$status:${jsonObject.getString("statusInfo")}")
                }
            }, isShowProcess = true, exceptionLiveData = error)
        }
    }
}
