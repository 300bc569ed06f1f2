/*
 * Retry handler for the empty view shown by InlinedServerErrorObserver. A click puts the view into
 * its loading state and asks the fragment's mainViewModel to reload mother info, using
 * MotherInfoLiveData's current value.
 */
package com.sl.module_mother.fragment

import android.view.View

import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.http.ServerException

class ObserveRetryClickListener(
    private val view: QMUIEmptyNewView,
    private val e: ServerException,
    private val observer: InlinedServerErrorObserver
) : View.OnClickListener {

    override fun onClick(v: View?) {
        view.showLoading(true)
        observer.fragment.mainViewModel.loadMotherInfo(MotherInfoLiveData.instance.value)
    }
}
