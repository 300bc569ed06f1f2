/*
 * Handles a tap that resets the new-user guide: it clears three stored guide flags, then posts an
 * event on the shared bus asking the main activity to set fragment 0.
 */
package com.dralerex.drasalor.android.module_main.view.ui.personal

import android.view.View

import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.NewMainActivitySetFragmentEvent
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils

internal object ResetGuideClickListener :
    View.OnClickListener {
    override fun onClick(v: View) {
        LogUtils.d("devlog", "点击了门户新手引导")
        // All flags live in the store named MainNewUserGuide.
        val sp = SpUtils(AppUtils.getContext(), "MainNewUserGuide")
        // The flags are written before the event is posted below.
        sp.putBoolean("isShowDiscoverGuide", false)
        sp.putBoolean("isShowDeviceGuide", false)
        sp.putBoolean("isShowPersonalGuide", false)
        BusManager.getBus().post(NewMainActivitySetFragmentEvent(0))
    }
}
