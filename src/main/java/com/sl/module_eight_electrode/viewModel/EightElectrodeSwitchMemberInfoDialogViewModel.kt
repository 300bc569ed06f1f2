/*
 * Requests member data with the caller's headers and query map, then publishes the decoded result
 * to members. launchWithFailure is given the public error LiveData, so the dialog can observe both
 * the result and failures. The single method follows one path: request, check status against 1000,
 * decode a BaseBean envelope with Gson, assign its data.
 */
package com.sl.module_eight_electrode.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeMembersBean
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import org.json.JSONObject

class EightElectrodeSwitchMemberInfoDialogViewModel : BaseViewModel() {

    val members = MutableLiveData<EightElectrodeMembersBean>()
    val error = MutableLiveData<ServerException>()

    fun loadMemberInfo(headers: Map<String,String>, maps: Map<String,String>) {
        // Only the query map is written to the log; the headers are not logged.
        LogUtils.d("TestInfo", "headers:" + maps.toString())
        launchWithFailure({
            members.value = api.getHighTMemberByUserId(headers, maps).await().run {
                val json = string()
                val jb = JSONObject(json)
                val code = jb.getInt("status")
                // Any status other than 1000 logs statusInfo and throws a ServerException carrying
                // that code, so members is not assigned.
                if (code != 1000) {
                    LogUtils.e("parseResponseBody", jb.getString("statusInfo"))
                    throw ServerException(code, "错误代号$code:${jb.getString("statusInfo")}")
                }
                val bean: BaseBean<EightElectrodeMembersBean>? = Gson().fromJson(json, object : TypeToken<BaseBean<EightElectrodeMembersBean>>() {}.type)
                // A missing or JSON-null data field posts null to members.
                bean?.data
            }
        }, true, error)
    }
}
