package com.dralerex.drasalor.android.lib_common.fragment

import androidx.lifecycle.Observer
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

/**
 * Stateless, so one shared instance can observe for any number of screens.
 */
internal object StringToastObserver : Observer<String> {
    override fun onChanged(value: String?) {
        // Shows each non-null message as a toast.
        value?.let {
            ToastUtils.show(it)
        }
    }
}
