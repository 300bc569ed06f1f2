package com.sl.module_bleskip.view

import android.view.View
import com.dralerex.drasalor.android.lib_common.dialog.SkipStandardOneButtonDialog

internal class OneButtonClickListener : SkipStandardOneButtonDialog.OnButtonClickListener {
    /**
     * Empty on purpose: the button press runs no activity-side code.
     */
    override fun onButtonClick(view: View) {}
}
