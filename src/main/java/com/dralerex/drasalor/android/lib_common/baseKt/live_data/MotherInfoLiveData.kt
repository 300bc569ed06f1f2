/*
 * Process-wide LiveData of the current BaseUserBean, reached through many aliases that all return
 * the one instance from getLiveData. The id and user type readers look at the live value first
 * and, when it gives nothing, parse the JSON saved under "motherInfo" in SpUtils. restoreFromCache
 * fills the LiveData from that same saved JSON while it is still empty.
 */
package com.dralerex.drasalor.android.lib_common.baseKt.live_data

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils

class MotherInfoLiveData : MutableLiveData<BaseUserBean?>() {

    companion object {
        /**
         * Volatile, so the unlocked first read in getLiveData sees an instance fully published by
         * another thread.
         */
        @Volatile
        private var sInstance: MotherInfoLiveData? = null

        @get:JvmName("instanceValue")
        val instance: MotherInfoLiveData
            get() = getLiveData()

        @get:JvmName("liveDataValue")
        val liveData: MotherInfoLiveData
            get() = getLiveData()

        @get:JvmName("sLiveDataValue")
        val sLiveData: MotherInfoLiveData
            get() = getLiveData()

        @JvmStatic
        fun getInstance(): MotherInfoLiveData = getLiveData()

        /** Same as [getLiveData], for callers that write liveData(). */
        @JvmStatic
        fun liveData(): MotherInfoLiveData = getLiveData()

        @JvmStatic
        fun currentLiveData(): MotherInfoLiveData = getLiveData()

        @JvmStatic
        fun currentUserLiveData(): MotherInfoLiveData = getLiveData()

        @get:JvmName("currentIdStringValue")
        val currentIdString: String?
            get() = getCurrentIdString()

        @get:JvmName("currentUserIdValue")
        val currentUserId: String?
            get() = getCurrentIdString()

        @get:JvmName("currentMemberIdValue")
        val currentMemberId: String?
            get() = getCurrentIdString()

        @JvmStatic
        fun currentId(): String? = getCurrentIdString()

        @JvmStatic
        fun getCurrentUserId(): String? = getCurrentIdString()

        @JvmStatic
        fun getBabyIdAsString(): String? = getCurrentIdString()

        @get:JvmName("userTypeValueProperty")
        val userTypeValue: Int?
            get() = getUserTypeValue()

        @get:JvmName("userTypeProperty")
        val userType: Int?
            get() = getUserTypeValue()

        @JvmStatic
        fun getUserType(): Int? = getUserTypeValue()

        @JvmStatic
        fun getCurrentUserType(): Int? = getUserTypeValue()

        @JvmStatic
        fun getCurrentIdString(): String? {
            // Falls back to the saved JSON when the live id is null or empty per EmptyUtils. If
            // nothing is saved, the live id is returned as text, which may be null or empty. The
            // saved bean is parsed on every call and not kept.
            val currentId = getLiveData().value?.getCurrentId()
            if (EmptyUtils.isEmpty(currentId)) {
                val jsonString = SpUtils("motherInfo").getString("motherInfo")
                if (jsonString != null) {
                    val bean2 =
                        Gson().fromJson(jsonString, BaseUserBean::class.java)
                    return bean2?.getCurrentId()?.toString()
                }
            }
            return currentId?.toString()
        }

        @JvmStatic
        fun getUserTypeValue(): Int? {
            // Only a null result triggers the fallback, whether it comes from the live value, its
            // user type object or the inner value.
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

        @JvmStatic
        fun getLiveData(): MotherInfoLiveData {
            // The second check inside synchronized stops two threads that both saw null from
            // creating two instances.
            return sInstance ?: synchronized(this) {
                sInstance ?: MotherInfoLiveData().also { sInstance = it }
            }
        }

        fun restoreFromCache() {
            // Only an empty LiveData is filled, so a value already set is kept; assigning value
            // means this must run on the main thread.
            if (getLiveData().value == null) {
                val jsonString = SpUtils("motherInfo").getString("motherInfo")
                getLiveData().value = Gson().fromJson(jsonString, BaseUserBean::class.java)
            }
        }
    }
}
