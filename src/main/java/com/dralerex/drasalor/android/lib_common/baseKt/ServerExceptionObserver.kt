/*
 * Shared observer for server failures. A null exception is ignored, and code 1005 opens the error
 * alert route with msg and code and no transition animation. Every other code shows the message as
 * a toast without a context.
 */
package com.dralerex.drasalor.android.lib_common.baseKt

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

internal object ServerExceptionObserver :
    Observer<ServerException?> {
    override fun onChanged(e: ServerException?) {
        e?.let {
            if (it.code == 1005) {
                ARouter.getInstance().build("/main/ErrorAlertActivity")
                    .withString("msg", it.msg).withInt("code", it.code)
                    .withTransition(0, 0).navigation()
            } else {
                ToastUtils.showToastWithoutContext(it.msg)
            }
        }
    }
}
