/*
 * Sends a unit change to the server and publishes the chosen unit through unitLiveData only once
 * the server confirms it. switchUnit checks the response's status field before any typed parsing,
 * then parses the same body text again with Gson to read the update flag.
 */
package com.sl.module_mother.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.UpdateFlag
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.network.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import org.json.JSONObject

class SwitchUnitMYViewModel  : BaseViewModel() {

    /**
     * Receives the unit passed to switchUnit only after a 1000 status with updateFlag true; a
     * failed or unconfirmed call leaves it unchanged.
     */
    val unitLiveData : MutableLiveData<Int> = MutableLiveData()

    fun switchUnit(unit:Int,userId : String?,userType : Int?) {
        launchWithLoading {
            val string = api.updateUnit(unit,userId,userType).await().string()
            val jsonObject = JSONObject(string)
            val status = jsonObject.getInt("status")
            // Any other status logs statusInfo and throws before the Gson parse, so unitLiveData
            // is not touched.
            if (status != 1000) {
                LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                throw ServerException(status, jsonObject.getString("statusInfo"))
            }
            val baseBean: BaseBean<UpdateFlag>? = Gson().fromJson(string, object : TypeToken<BaseBean<UpdateFlag>>() {}.type)
            // A missing body, data or flag counts as false here.
            if ( baseBean?.data?.updateFlag == true) {
                unitLiveData.value = unit
            }
        }
    }
}
