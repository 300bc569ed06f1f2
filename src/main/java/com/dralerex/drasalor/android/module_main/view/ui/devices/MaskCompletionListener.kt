/*
 * Answers the device guide mask's completion callback with no action.
 */
package com.dralerex.drasalor.android.module_main.view.ui.devices

import com.project.lib_mask.main_mask.MainDevicesMaskFragment

class MaskCompletionListener internal constructor() : MainDevicesMaskFragment.DevicesMaskListener {
    override fun onCompleted() {

    }
}
