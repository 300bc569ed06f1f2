package com.dralerex.drasalor.android.lib_common.baseKt.live_data

import androidx.lifecycle.MutableLiveData

class UpdateDataByModeLiveData : MutableLiveData<Int>() {
    companion object {
        @Volatile private var instance: UpdateDataByModeLiveData? = null

        fun getInstance(): UpdateDataByModeLiveData {
            return instance ?: synchronized(this) {
                instance ?: UpdateDataByModeLiveData().also { instance = it }
            }
        }
    }
}
