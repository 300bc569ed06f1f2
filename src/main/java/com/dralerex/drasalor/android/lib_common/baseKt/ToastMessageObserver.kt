/*
 * Shows each String posted to a message LiveData as a short toast through ToastUtils.
 */
package com.dralerex.drasalor.android.lib_common.baseKt

import androidx.lifecycle.Observer
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

/**
 * toast消息监听器
 */
internal object ToastMessageObserver : Observer<String> {
    override fun onChanged(s: String?) {
        ToastUtils.showShortToast(s)
    }
}
