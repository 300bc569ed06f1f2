/*
 * A shared LiveData observer that shows an error toast with a ServerException's message only when
 * its code is 1002; null values and other codes are ignored.
 */
package com.sl.module_weight.view

import androidx.lifecycle.Observer
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

internal object ServerErrorObserver : Observer<ServerException> {
    override fun onChanged(e: ServerException?) {
        if (e != null && e.code == 1002) {
            ToastUtils.showErrorToast(e.msg)
        }
    }
}
