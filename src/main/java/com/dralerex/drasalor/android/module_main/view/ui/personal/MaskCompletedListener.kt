/*
 * Provides a personal-mask listener that ignores completion.
 */
package com.dralerex.drasalor.android.module_main.view.ui.personal

import com.project.lib_mask.main_mask.MainPersonalMaskFragment

internal class MaskCompletedListener : MainPersonalMaskFragment.PersonalMaskListener {
    /**
     * Left empty, so completion triggers nothing here.
     */
    override fun onCompleted() {}
}
