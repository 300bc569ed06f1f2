package com.dralerex.drasalor.android.lib_common.fragment

import androidx.lifecycle.Observer
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

/**
 * Stateless and shared. Only the exception's msg is shown to the user.
 */
internal object ServerExceptionObserver : Observer<ServerException> {
    override fun onChanged(exception: ServerException?) {
        // Shows the message of each non-null server error as a toast.
        exception?.let {
            ToastUtils.show(it.msg)
        }
    }
}
