/*
 * Retries from the failure page built by InitViewErrorObserver, refreshing mother info with the
 * value MotherInfoLiveData currently holds.
 */
package com.sl.module_mother.fragment

import android.view.View
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.http.ServerException

/**
 * 重试按钮的点击事件处理
 */
class RetryMotherInfoListener (
    private val emptyView: QMUIEmptyNewView,
    private val exception: ServerException,
    private val observer: InitViewErrorObserver<*>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Loading is shown first.
        emptyView.showLoading(true)
        //重新获取拾的信息
        observer.fragment.mainViewModel.refreshMotherInfo(
            MotherInfoLiveData.getInstance().value
        )
        // After the refresh request, applyButtonStyle is called with false on the same fragment.
        observer.fragment.applyButtonStyle(false)
    }
}
