/*
 * Exposes a title and server-loaded device data to observers through LiveData. Every request
 * method runs its body inside launchWithFailure, awaits an api call and reads the raw body once.
 * It checks the integer "status" field and, only when that equals 1000, parses the same text with
 * Gson and a matching type token. Any other status logs statusInfo and throws a ServerException;
 * that exception, like a JSON or network failure, leaves the block and reaches launchWithFailure
 * along with the shared error LiveData. Each method writes its own LiveData field, so the four
 * calls do not depend on each other's order.
 */
package com.dralerex.drasalor.android.module_main.view.ui.devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.view_model.LiveDataBus
import com.dralerex.drasalor.android.module_main.bean.BindingDevices
import com.dralerex.drasalor.android.module_main.bean.EquipList
import com.dralerex.drasalor.android.module_main.bean.UnionMessageBean
import org.json.JSONObject

class DevicesViewModel : BaseViewModel() {

    /**
     * Read-only view of titleData; it is the same object, assigned in init.
     */
    val title: LiveData<String>
    private val titleData: MutableLiveData<String> = MutableLiveData()
    val error: MutableLiveData<ServerException> = MutableLiveData()
    /**
     * Sticky holder taken from LiveDataBus; only loadDevicesForMaster writes it here.
     */
    val bindingDevices: LiveDataBus.StickyLiveData<BindingDevices> = LiveDataBus.get().StickyLiveData<BindingDevices>("StickyLiveData")
    val equipList: LiveDataBus.StickyLiveData<EquipList> = LiveDataBus.get().StickyLiveData<EquipList>("StickyLiveData")
    val unionMessage: MutableLiveData<UnionMessageBean> = MutableLiveData()
    /**
     * Holds the status parsed by queryStatus, written only after the server reported 1000.
     */
    val statusCode: MutableLiveData<Int> =  MutableLiveData()

    init {
        titleData.value = "设备"
        title = titleData
    }

    /**
     * 查询状态，结果状态码写入 statusCode
     */
    fun queryStatus(headers: MutableMap<String, String>, maps: HashMap<String, String>) {
        // Passes true as the middle flag, whereas the three loaders pass false.
        launchWithFailure({
            val body = api.deleteUserOperation(headers, maps).await()
            val bean: BaseBean<String>? = try {
                // The body is read as text once, then reused for both the status check and Gson.
                val json = body.string()
                val jsonObject = JSONObject(json)
                // getInt throws JSONException if status is missing or not numeric, and that
                // propagates just like a ServerException.
                val status = jsonObject.getInt("status")
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    // Example: status 1001 with statusInfo "timeout" throws ServerException(1001,
                    // "错误代号1001:timeout").
                    throw ServerException(status, "错误代号$status:${jsonObject.getString("statusInfo")}")
                }
                Gson().fromJson<BaseBean<String>>(json, StatusTypeToken().type)
            } catch (e: Exception) {
                throw e
            }
            // Null only when Gson returns a null bean.
            statusCode.value = bean?.status
        }, true, error)
    }

    /**
     * 门户-设备列表
     */
    fun loadDevicesForMaster(headers: Map<String, String>,userId:String,userType: Int) {
        LogUtils.d("xyz","门户设备列表请求参数---getDeviceForMaster---headers---$headers--userId---$userId---userType---$userType")
        launchWithFailure({
            val body = api.getDeviceForMaster(headers, userId, userType).await()
            val bean: BaseBean<BindingDevices>? = try {
                val json = body.string()
                val jsonObject = JSONObject(json)
                val status = jsonObject.getInt("status")
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(status, "错误代号$status:${jsonObject.getString("statusInfo")}")
                }
                Gson().fromJson<BaseBean<BindingDevices>>(json, BindingDevicesTypeToken().type)
            } catch (e: Exception) {
                throw e
            }
            // Posts only the data payload; the value is null when the bean or its data is null.
            bindingDevices.value = bean?.data
        }, false, error)
    }
    /**
     * 设备列表
     */
    fun loadEquipList(headers: Map<String, String>, language: String) {
        launchWithFailure({
            val body = api.listProductMethodNew(headers, language).await()
            val bean: BaseBean<EquipList>? = try {
                val json = body.string()
                val jsonObject = JSONObject(json)
                val status = jsonObject.getInt("status")
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(status, "错误代号$status:${jsonObject.getString("statusInfo")}")
                }
                Gson().fromJson<BaseBean<EquipList>>(json, EquipListTypeToken().type)
            } catch (e: Exception) {
                throw e
            }
            // Same check-then-parse flow as above; only the data part is posted.
            equipList.value = bean?.data
        }, false, error)
    }

    /**
     * Loads the union message for the given headers and query map into unionMessage, using the
     * same status-1000 check as the other loaders.
     */
    fun loadUnionMessages(headers: MutableMap<String, String>, maps: HashMap<String, String>) {
        launchWithFailure({
            val body = api.getUnionMessage(headers, maps).await()
            val bean: BaseBean<UnionMessageBean>? = try {
                val json = body.string()
                val jsonObject = JSONObject(json)
                val status = jsonObject.getInt("status")
                if (status != 1000) {
                    LogUtils.e("parseResponseBody", jsonObject.getString("statusInfo"))
                    throw ServerException(status, "错误代号$status:${jsonObject.getString("statusInfo")}")
                }
                Gson().fromJson<BaseBean<UnionMessageBean>>(json, UnionMessageTypeToken().type)
            } catch (e: Exception) {
                throw e
            }
            unionMessage.value = bean?.data
        }, false, error)
    }
}
