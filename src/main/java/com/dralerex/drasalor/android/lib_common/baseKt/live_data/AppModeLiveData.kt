/*
 * Keeps one shared Int LiveData for the process; the holder, the instance property and every
 * static getter go through getInstance, so all return the same object.
 */
package com.dralerex.drasalor.android.lib_common.baseKt.live_data

import androidx.lifecycle.MutableLiveData

class AppModeLiveData : MutableLiveData<Int>() {

    /** Access object kept for callers that go through AppModeLiveData.holder. */
    class Holder {
        fun getLiveData(): AppModeLiveData = getInstance()
    }

    companion object {
        @JvmField
        val holder = Holder()

        @Volatile private var sInstance: AppModeLiveData? = null

        @get:JvmName("instanceValue")
        val instance: AppModeLiveData
            get() = getInstance()

        @JvmStatic
        fun getInstance(): AppModeLiveData {
            // The volatile read skips the lock once the instance is set; the check inside the lock
            // keeps racing threads from creating two.
            return sInstance ?: synchronized(this) {
                sInstance ?: AppModeLiveData().also { sInstance = it }
            }
        }

        @JvmStatic
        fun getLiveData(): AppModeLiveData = getInstance()

        @JvmStatic
        fun getModeLiveData(): AppModeLiveData = getInstance()
    }
}
