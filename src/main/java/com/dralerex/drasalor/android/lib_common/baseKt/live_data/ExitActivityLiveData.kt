/*
 * Keeps one lazily created Int LiveData shared across the process, reached through getInstance.
 */
package com.dralerex.drasalor.android.lib_common.baseKt.live_data

import androidx.lifecycle.MutableLiveData

class ExitActivityLiveData : MutableLiveData<Int>() {
    companion object {
        @Volatile private var instance: ExitActivityLiveData? = null

        fun getInstance(): ExitActivityLiveData {
            // Rechecking under the lock stops two racing threads from creating two instances.
            return instance ?: synchronized(this) {
                instance ?: ExitActivityLiveData().also { instance = it }
            }
        }
    }
}
