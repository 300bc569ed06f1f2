/*
 * Shows each ServerException posted to a failure LiveData as a short toast of its msg text through
 * ToastUtils.
 */
package com.dralerex.drasalor.android.lib_common.baseKt

import androidx.lifecycle.Observer
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

/**
 * 错误信息监听器
 */
internal object ServerErrorObserver : Observer<ServerException> {
    override fun onChanged(e: ServerException?) {
        ToastUtils.showShortToast(e!!.msg)
    }
}
