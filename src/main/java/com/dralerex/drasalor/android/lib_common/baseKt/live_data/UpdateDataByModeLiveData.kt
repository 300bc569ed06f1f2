/*
 * Keeps one shared Int LiveData for the process; the instance property and every static getter go
 * through getInstance, so all callers observe and post to the same object.
 */
package com.dralerex.drasalor.android.lib_common.baseKt.live_data

import androidx.lifecycle.MutableLiveData

class UpdateDataByModeLiveData : MutableLiveData<Int>() {
    companion object {
        @Volatile private var sInstance: UpdateDataByModeLiveData? = null

        /**
         * Renames the Java getter so it does not clash with the static getInstance method.
         */
        @get:JvmName("instanceValue")
        val instance: UpdateDataByModeLiveData
            get() = getInstance()

        @JvmStatic
        fun getInstance(): UpdateDataByModeLiveData {
            return sInstance ?: synchronized(this) {
                sInstance ?: UpdateDataByModeLiveData().also { sInstance = it }
            }
        }

        @JvmStatic
        fun getLiveData(): UpdateDataByModeLiveData = getInstance()

        @JvmStatic
        fun getUpdateLiveData(): UpdateDataByModeLiveData = getInstance()
    }
}
