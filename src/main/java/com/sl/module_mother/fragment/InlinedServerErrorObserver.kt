package com.sl.module_mother.fragment

import android.view.View

import androidx.lifecycle.Observer

import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.http.ServerException

class InlinedServerErrorObserver(val fragment: BabyTestNewFragment) : Observer<ServerException> {

    /**
     * Null is ignored. Otherwise it hides the test container, finishes the refresh and shows the error with a
     * retry that reloads mother info.
     */
    override fun onChanged(e: ServerException?) {
        if (e == null) return
        fragment.binding?.testBabyContainer?.visibility = View.GONE
        fragment.binding?.smartRefresh?.finishRefresh()
        fragment.binding?.emptyLayout?.show(
            false,
            null,
            e.msg,
            fragment.getString(R.string.retry),
            ObserveRetryClickListener(
                fragment.binding?.emptyLayout!!,
                e, this
            )
        )
    }
}
