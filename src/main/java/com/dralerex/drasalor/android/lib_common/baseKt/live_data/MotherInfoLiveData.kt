package com.dralerex.drasalor.android.lib_common.baseKt.live_data

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.StringUtils

class MotherInfoLiveData : MutableLiveData<BaseUserBean?>() {

    companion object {
        @Volatile
        private var instance: MotherInfoLiveData? = null

        /**
         * Falls back to the "motherInfo" JSON in preferences when the live value has no id.
         */
        fun getCurrentIdString(): String? {
            val currentId = getLiveData().value?.getCurrentId()
            if (StringUtils.isEmpty(currentId)) {
                val jsonString = SpUtils("motherInfo").getString("motherInfo")
                if (jsonString != null) {
                    val bean2 =
                        Gson().fromJson(jsonString, BaseUserBean::class.java)
                    return (bean2?.getCurrentId()).toString()
                }
            }
            return currentId?.toString()
        }

        fun getUserTypeValue(): Int? {
            // Null when there is no live value or it carries no user type; the cached copy is
            // tried next.
            var userType = getLiveData().value?.getUserType()?.getUserType()
            if (userType == null) {
                val jsonString = SpUtils("motherInfo").getString("motherInfo")
                if (jsonString != null) {
                    val bean2 =
                        Gson().fromJson(jsonString, BaseUserBean::class.java)
                    userType = bean2?.getUserType()?.getUserType()
                }
            }
            return userType
        }

        fun getLiveData(): MotherInfoLiveData {
            return instance ?: synchronized(this) {
                instance ?: MotherInfoLiveData().also { instance = it }
            }
        }

        /**
         * Fills the live value only if it is empty. setValue must run on the main thread. A
         * missing cache entry leaves the value null, because Gson returns null for null input.
         */
        fun restoreFromCache() {
            if (getLiveData().value == null) {
                val jsonString = SpUtils("motherInfo").getString("motherInfo")
                getLiveData().value = Gson().fromJson(jsonString, BaseUserBean::class.java)
            }
        }
    }
}
