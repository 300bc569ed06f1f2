/*
 * Retry handler installed by ServerErrorObserver. A click shows loading, then reloads the last
 * data for the baby held in userMemberLiveData. With no current member, nothing is requested after
 * the loading state is shown.
 */
package com.sl.module_mother.fragment

import android.view.View

import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.http.ServerException

class SelectedBabyRetryListener(
    private val view: QMUIEmptyNewView,
    private val e: ServerException,
    private val serverErrorObserver: ServerErrorObserver
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.showLoading(true)
        val userMemberBean = serverErrorObserver.fragment.mainViewModel.userMemberLiveData.value
        userMemberBean?.let {
            serverErrorObserver.fragment.mainViewModel.loadBabyLastDataDefault(
                it.babyId!!
            )
        }
    }
}
