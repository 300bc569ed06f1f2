package com.dralerex.drasalor.android.lib_common.baseKt.live_data

import androidx.lifecycle.MutableLiveData

/**
 * One process-wide instance, so every observer shares the same app mode value.
 */
class AppModeLiveData : MutableLiveData<Int>() {
    companion object {
        @Volatile private var instance: AppModeLiveData? = null

        fun getInstance(): AppModeLiveData {
            return instance ?: synchronized(this) {
                // Second null check inside the lock stops racing threads creating two instances.
                instance ?: AppModeLiveData().also { instance = it }
            }
        }
    }
}
