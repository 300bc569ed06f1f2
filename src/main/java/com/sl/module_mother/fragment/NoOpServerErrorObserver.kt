/*
 * Observer that receives ServerException values and ignores every one of them.
 */
package com.sl.module_mother.fragment

import androidx.lifecycle.Observer
import com.dralerex.drasalor.android.lib_common.http.ServerException

/**
 * 忽略 ServerException 的空观察者
 */
internal object NoOpServerErrorObserver : Observer<ServerException?> {
    override fun onChanged(value: ServerException?) = Unit
}
