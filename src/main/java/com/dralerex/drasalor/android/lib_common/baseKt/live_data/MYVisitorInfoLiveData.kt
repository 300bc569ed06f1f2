/*
 * Process-wide LiveData holding the visitor's UserMemberBean, or null. getInstance creates the
 * single instance with double-checked locking on the companion, and instance is a property form of
 * the same call.
 */
package com.dralerex.drasalor.android.lib_common.baseKt.live_data

import androidx.lifecycle.MutableLiveData
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean

class MYVisitorInfoLiveData : MutableLiveData<UserMemberBean?>() {

    companion object {
        @Volatile
        private var sInstance: MYVisitorInfoLiveData? = null

        @get:JvmName("instanceValue")
        val instance: MYVisitorInfoLiveData
            get() = getInstance()

        @JvmStatic
        fun getInstance(): MYVisitorInfoLiveData {
            return sInstance ?: synchronized(this) {
                sInstance ?: MYVisitorInfoLiveData().also { sInstance = it }
            }
        }
    }

}
