package com.dralerex.drasalor.android.lib_common.baseKt.live_data

import androidx.lifecycle.MutableLiveData
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean

class MYVisitorInfoLiveData : MutableLiveData<UserMemberBean?>() {

    companion object {
        private var instance: MYVisitorInfoLiveData? = null

        /**
         * Double-checked lock, so all callers share one process-wide instance.
         */
        fun getInstance(): MYVisitorInfoLiveData {
            return instance ?: synchronized(this) {
                instance ?: MYVisitorInfoLiveData().also { instance = it }
            }
        }
    }

}
