/*
 * Turns each non-null ServerException into an error screen. It hides the baby test container, ends
 * the pull refresh and shows the message with a retry that uses SelectedBabyRetryListener.
 */
package com.sl.module_mother.fragment

import android.view.View

import androidx.lifecycle.Observer

import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.http.ServerException

class ServerErrorObserver(val fragment: BabyTestNewFragment): Observer<ServerException> {

    /**
     * Null values are ignored. The retry listener needs the binding's emptyLayout to be non-null
     * when an error arrives.
     */
    override fun onChanged(e: ServerException?) {
        e?.let {
            fragment.binding?.testBabyContainer?.visibility = View.GONE
            fragment.binding?.smartRefresh?.finishRefresh()
            fragment.binding?.emptyLayout?.show(
                false,
                null,
                e.msg,
                fragment.getString(R.string.retry),
                SelectedBabyRetryListener(
                    fragment.binding?.emptyLayout!!, e, this)
            )
        }
    }

}
