/*
 * Retries the mother info request from a failure page, reusing the user id and user type held by
 * MotherInfoLiveData.
 */
package com.sl.module_mother.fragment

import android.view.View
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.http.ServerException

/**
 * 重试按钮的点击事件处理
 */
class ReloadMotherInfoListener (
    private val emptyView: QMUIEmptyNewView,
    private val fragment: BabyTestNewFragment,
    private val exception: ServerException,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Switches the empty view to its loading state before the request is issued.
        emptyView.showLoading(true)
    //重新获取拾的信息
        fragment.mainViewModel.loadMotherInfo(
            MotherInfoLiveData.currentUserId,
            MotherInfoLiveData.userType
        )
    }
}
