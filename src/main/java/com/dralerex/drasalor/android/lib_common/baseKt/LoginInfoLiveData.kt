/*
 * Provides one process-wide LoginInfoLiveData, created lazily with double-checked locking on the
 * companion and a volatile field.
 */
package com.dralerex.drasalor.android.lib_common.baseKt

import androidx.lifecycle.MutableLiveData

/**
 * 登录状态事件：服务器返回 1005（登录失效）时置为 1005，页面据此弹出重新登录提示。
 */
class LoginInfoLiveData : MutableLiveData<Int?>() {
    companion object {
        @Volatile private var sInstance: LoginInfoLiveData? = null

        /**
         * Renames the getter so this property does not clash with getInstance() on the JVM.
         */
        @get:JvmName("instanceValue")
        val instance: LoginInfoLiveData
            get() = getInstance()

        @JvmStatic
        fun getInstance(): LoginInfoLiveData {
            return sInstance ?: synchronized(this) {
                sInstance ?: LoginInfoLiveData().also { sInstance = it }
            }
        }
    }
}
