/*
 * Retries loading the selected member's baby info from a failure page, reaching the view model
 * through the observer's fragment.
 */
package com.sl.module_mother.fragment

import android.view.View
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.http.ServerException

/**
 * 重试切换成员的点击事件处理
 */
class ReloadBabyListener(
    private val emptyView: QMUIEmptyNewView,
    private val exception: ServerException,
    private val observer: ServerErrorObserver
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The loading state is shown first; if no member is selected, no reload is started.
        emptyView.showLoading(true)

        val currentBabyId = observer.fragment.mainViewModel.selectMember.value
        if (currentBabyId != null)
            observer.fragment.mainViewModel.reloadBabyInfo(currentBabyId.babyId!!)
    }
}
