/*
 * Singleton reached through three companion accessors that return the same instance.
 * StickyLiveData counts every setValue and wraps each observer so that it only hears values set
 * after it subscribed.
 */
package com.dralerex.drasalor.android.lib_common.view_model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 粘性 LiveData 的创建入口：观察者只收到它注册之后设置的值，后注册的观察者不会收到之前的值。
 */
class LiveDataBus private constructor() {

    inner class StickyLiveData<T>(val eventName: String) : MutableLiveData<T>() {
        private var version = 0

        override fun setValue(value: T?) {
            // postValue ends in setValue on the main thread, so posted values are counted here
            // too.
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            val registeredAt = version
            // The wrapper compares against the count taken at subscribe time. For example, after
            // two sets the version is 2, so the replay of the current value is skipped, and the
            // third set (version 3) is delivered.
            super.observe(owner, Observer<T> { if (version > registeredAt) observer.onChanged(it) })
        }
    }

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
