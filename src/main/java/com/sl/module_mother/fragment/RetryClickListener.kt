/*
 * Retry handler for an empty view. A click switches the view to loading and asks the fragment's
 * mainViewModel to reload user members. It passes MotherInfoLiveData's current id string and
 * current baby.
 */
package com.sl.module_mother.fragment

import android.view.View

import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.http.ServerException

class RetryClickListener(
    private val view: QMUIEmptyNewView,
    private val fragment: BabyTestNewFragment,
    private val e: ServerException) : View.OnClickListener {

    override fun onClick(v: View?) {
        view.showLoading(true)
        fragment.mainViewModel.loadUserMembersDefault(
            MotherInfoLiveData.currentIdString,
            MotherInfoLiveData.currentBaby)
    }
}
