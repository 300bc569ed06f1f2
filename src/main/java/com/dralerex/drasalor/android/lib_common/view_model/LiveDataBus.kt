package com.dralerex.drasalor.android.lib_common.view_model

import androidx.lifecycle.MutableLiveData

/**
 * 粘性 LiveData 的创建入口：后注册的观察者也会收到最近一次的值。
 */
class LiveDataBus private constructor() {

    inner class StickyLiveData<T>(val eventName: String) : MutableLiveData<T>()

    companion object {
        private val instance = LiveDataBus()

        @JvmStatic
        fun get(): LiveDataBus = instance

        @JvmStatic
        fun getInstance(): LiveDataBus = instance

        @JvmStatic
        fun bus(): LiveDataBus = instance
    }
}
