/*
 * Posts a registration request and publishes either the parsed registration status or a
 * ServerException through two LiveData fields. fetchRegisterStatus checks the response's status
 * code before parsing the body into a typed bean, and its block runs through launchWithFailure
 * together with errorLiveData.
 */
package com.sl.module_eight_electrode.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.bean.EightElectrodeRegisterStatus
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

class EightElectrodeAboutDeviceViewModel : BaseViewModel() {
    private  val errorLiveData = MutableLiveData<ServerException>()
    private  val registerStatusLiveData = MutableLiveData<EightElectrodeRegisterStatus>()


    fun getRegisterStatus():MutableLiveData<EightElectrodeRegisterStatus>{
        return registerStatusLiveData
    }
    fun getError(): MutableLiveData<ServerException> {
        return errorLiveData
    }

    fun fetchRegisterStatus(headers: MutableMap<String, String>,data: MutableMap<String, String>){
        launchWithFailure({
            val convert=Gson().toJson(data).toString()
            val body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),convert)
            val responseBody: ResponseBody = api.registerEeProduct(headers, body).await()
            // The response body can be read only once, so its text is kept in resJson and used for
            // both the status check and the Gson parse below.
            val resJson = responseBody.string()
            val allResponse = JSONObject(resJson)
            val status=allResponse.getInt("status")
            // 1000 is the server's success status
            if (status!=1000){
                LogUtils.e("parseResponseBody", allResponse.getString("statusInfo"))
                // For status 1003 the message is the prefix, 1003, a colon, then statusInfo;
                // throwing here skips the parse and leaves registerStatusLiveData unchanged.
                throw ServerException(status,"错误代号${status}:"+allResponse.getString("statusInfo"))
            }
            // The anonymous TypeToken subclass keeps the generic argument at runtime, which lets
            // Gson build the nested data type.
            val type=object:TypeToken<BaseBean<EightElectrodeRegisterStatus>>(){}.type
            val response: BaseBean<EightElectrodeRegisterStatus>? = Gson().fromJson(resJson,type)
            registerStatusLiveData.value=response?.data
        },true,errorLiveData)
    }
}
